/*
 * Carries the int kind, the reference queue and the list of registered cleaner references that a
 * run over the queue works with; all three are fixed when the task is built.
 */
package runner;

import cleaner.CleanerReference;

import java.lang.ref.ReferenceQueue;
import java.util.List;

/**
 * The task that a cleaner's daemon thread runs over its reference queue.
 */
public class QueueTask implements Runnable {
    public final int kind;
    public final ReferenceQueue<Object> queue;
    public final List<CleanerReference> references;

    public QueueTask(int kind, ReferenceQueue<Object> queue, List<CleanerReference> references) {
        this.kind = kind;
        this.queue = queue;
        this.references = references;
    }

    @Override
    public void run() {
    }
}

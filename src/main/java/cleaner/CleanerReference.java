/*
 * Phantom reference that carries its cleanup action and the shared list it is kept in. The queue
 * receives the reference once its referent has been collected.
 */
package cleaner;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.List;

/**
 * A reference whose action runs once its referent is collected.
 */
public class CleanerReference extends PhantomReference<Object> {
    /**
     * Holding the reference in this list keeps it reachable; a phantom reference that is itself
     * unreachable is never enqueued.
     */
    public final List<CleanerReference> references;
    public final Runnable action;

    public CleanerReference(Object referent, ReferenceQueue<Object> queue, List<CleanerReference> references, Runnable action) {
        super(referent, queue);
        this.references = references;
        this.action = action;
    }
}

/*
 * The static fields are shared by all timeouts: the list head, the heap, the condition the
 * watchdog waits on and the idle limits. The instance fields hold each timeout's own deadline, its
 * heap slot and its state.
 */
package streams;

import heap.TimeoutHeap;

import java.util.concurrent.locks.Condition;

/**
 * A timeout that the watchdog schedules in a heap ordered by timeoutAt.
 */
public class WatchedTimeout {
    public static WatchedTimeout head;
    public static TimeoutHeap queue;
    public static Condition condition;
    public static long idleTimeoutMillis;
    public static long idleTimeoutNanos;

    public long timeoutNanos;
    public boolean hasDeadline;
    public long deadlineNanoTime;
    public long timeoutAt;
    public int index;
    public int state;

    public long deadlineNanoTime() {
        return deadlineNanoTime;
    }
}

/*
 * Slot 0 of the array lies outside the heap; size counts the occupied slots, so the last timeout
 * sits at array[size].
 */
package heap;

import streams.WatchedTimeout;

/**
 * A heap of timeouts in slots 1..size of its array.
 */
public abstract class TimeoutHeap {
    public int size;
    public Object[] array;

    public abstract void siftUp(int index, WatchedTimeout timeout);

    public abstract void remove(WatchedTimeout timeout);
}

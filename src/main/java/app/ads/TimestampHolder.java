/*
 * Holds a mutable timestamp next to a lock object that callers can synchronize on. lastEventTime
 * starts at Long.MIN_VALUE, so any recorded time compares greater.
 */
package app.ads;

public final class TimestampHolder {
    public final Object lock;
    public long timestamp;
    public long lastEventTime;

    public TimestampHolder(long timestamp) {
        this.lock = new Object();
        this.lastEventTime = Long.MIN_VALUE;
        this.timestamp = timestamp;
    }
}

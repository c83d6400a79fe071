/*
 * Bundles an adapter, an event name, its string payload map and an int kind into a Runnable, so
 * all four travel together as one task.
 */
package adevents;

import com.google.android.gms.common.api.internal.h0_2;
import java.util.Map;

public final class EventTask implements Runnable {
    public final h0_2 adapter;
    public final String event;
    public final Map<String, String> payload;
    public final int kind;

    public EventTask(h0_2 adapter, String event, Map<String, String> payload, int kind) {
        this.adapter = adapter;
        this.event = event;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

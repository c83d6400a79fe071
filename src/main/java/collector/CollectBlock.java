/*
 * Bundles a source list, the list of collected Suspendable items and an opaque state object, all
 * fixed at construction, for a SuspendCollector to execute.
 */
package collector;

import functions.Suspendable;

import java.util.List;

public final class CollectBlock {
    public final List<?> source;
    public final List<Suspendable> collected;
    public final Object state;

    public CollectBlock(List<?> source, List<Suspendable> collected, Object state) {
        this.source = source;
        this.collected = collected;
        this.state = state;
    }
}

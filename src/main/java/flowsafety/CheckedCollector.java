/*
 * A ValueCollector that keeps the collector it wraps and the CoroutineContext it was made with.
 * Both are fixed at construction and publicly readable.
 */
package flowsafety;

import flow.ValueCollector;
import kotlin.coroutines.CoroutineContext;

public final class CheckedCollector implements ValueCollector {
    public final ValueCollector collector;
    public final CoroutineContext context;

    public CheckedCollector(ValueCollector collector, CoroutineContext context) {
        this.collector = collector;
        this.context = context;
    }

    public void releaseIntercepted() {
    }
}

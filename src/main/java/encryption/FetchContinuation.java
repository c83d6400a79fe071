/*
 * Holds the suspended state of Fetcher.fetch. invokeSuspend saves the resumed value and calls
 * fetch again with this continuation, so fetch gets label, result and savedFetcher back.
 */
package encryption;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    // Fetcher kept across a suspension point
    public Fetcher savedFetcher;
    public Object result;
    public int label;
    public final Fetcher helper;

    public FetchContinuation(Fetcher helper, Continuation continuation) {
        super(continuation);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        result = value;
        // marks the continuation as resumed
        label |= Integer.MIN_VALUE;
        return Fetcher.fetch(helper, null, this);
    }
}

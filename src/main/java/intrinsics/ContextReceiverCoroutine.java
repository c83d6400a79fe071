/*
 * Continuation that keeps a context, an Invocable block and a receiver continuation, all fixed at
 * construction. getContext returns the stored context, not the completion's. It does not override
 * create, so calling create still throws.
 */
package intrinsics;

import continuations.BaseContinuation;
import coroutines.Continuation;
import functions.Invocable;

public final class ContextReceiverCoroutine extends BaseContinuation {
    public final Object context;
    public final Invocable block;
    public final Continuation receiver;

    public ContextReceiverCoroutine(Continuation completion, Object context, Invocable block, Continuation receiver) {
        super(completion);
        this.context = context;
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public Object getContext() {
        return context;
    }
}

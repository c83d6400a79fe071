/*
 * A continuation that keeps a receiver continuation and a block next to its completion, and always
 * reports the empty context.
 */
package intrinsics;

import continuations.BaseContinuation;
import coroutines.Continuation;
import coroutines.EmptyContext;
import functions.Invocable;

public final class ReceiverCoroutine extends BaseContinuation {
    public final Continuation receiver;
    public final Invocable block;

    /**
     * Both fields are set once here and are never reassigned afterwards; neither is checked for
     * null.
     */
    public ReceiverCoroutine(Continuation completion, Continuation receiver, Invocable block) {
        super(completion);
        this.receiver = receiver;
        this.block = block;
    }

    @Override
    public Object getContext() {
        return EmptyContext.INSTANCE;
    }
}

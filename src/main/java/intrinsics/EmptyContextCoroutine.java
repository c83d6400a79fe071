/*
 * A continuation built on a completion whose context is always the shared empty context instance.
 */
package intrinsics;

import continuations.BaseContinuation;
import coroutines.Continuation;
import coroutines.EmptyContext;

public final class EmptyContextCoroutine extends BaseContinuation {
    public EmptyContextCoroutine(Continuation completion) {
        super(completion);
    }

    /**
     * The context is a constant rather than one taken from the completion, so every instance
     * reports the same one.
     */
    @Override
    public Object getContext() {
        return EmptyContext.INSTANCE;
    }
}

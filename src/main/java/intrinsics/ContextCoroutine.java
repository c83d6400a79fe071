/*
 * Continuation whose context is fixed at construction; its completion goes to BaseContinuation. It
 * does not override create, so calling create throws UnsupportedOperationException.
 */
package intrinsics;

import continuations.BaseContinuation;
import coroutines.Continuation;

public final class ContextCoroutine extends BaseContinuation {
    public final Object context;

    public ContextCoroutine(Continuation completion, Object context) {
        super(completion);
        this.context = context;
    }

    @Override
    public Object getContext() {
        return context;
    }
}

package intrinsics;

import continuations.BaseContinuation;
import coroutines.Continuation2;
import coroutines.EmptyContext;

public final class EmptyContextCoroutine extends BaseContinuation {
    public EmptyContextCoroutine(Continuation2 completion) {
        super(completion);
    }

    @Override
    public Object getContext() {
        return EmptyContext.INSTANCE;
    }
}

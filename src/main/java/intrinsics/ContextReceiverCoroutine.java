package intrinsics;

import continuations.BaseContinuation;
import coroutines.Continuation2;
import functions.Invocable;

public final class ContextReceiverCoroutine extends BaseContinuation {
    public final Object context;
    public final Invocable block;
    public final Continuation2 receiver;

    public ContextReceiverCoroutine(Continuation2 completion, Object context, Invocable block, Continuation2 receiver) {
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

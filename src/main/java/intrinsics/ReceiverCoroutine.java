package intrinsics;

import continuations.BaseContinuation;
import coroutines.Continuation2;
import coroutines.EmptyContext;
import functions.Invocable;

public final class ReceiverCoroutine extends BaseContinuation {
    public final Continuation2 receiver;
    public final Invocable block;

    public ReceiverCoroutine(Continuation2 completion, Continuation2 receiver, Invocable block) {
        super(completion);
        this.receiver = receiver;
        this.block = block;
    }

    @Override
    public Object getContext() {
        return EmptyContext.INSTANCE;
    }
}

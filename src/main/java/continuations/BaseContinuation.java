package continuations;

import coroutines.Continuation2;

public abstract class BaseContinuation implements Continuation2 {
    public final Continuation2 completion;

    protected BaseContinuation(Continuation2 completion) {
        this.completion = completion;
    }

    public Continuation2 create(Object receiver, Continuation2 completion) {
        throw new UnsupportedOperationException("create(receiver, completion) has not been overridden");
    }
}

/*
 * Base continuation that keeps its completion continuation. Subclasses that support creation must
 * override create, because the default implementation throws UnsupportedOperationException.
 */
package continuations;

import coroutines.Continuation;

public abstract class BaseContinuation implements Continuation {
    public final Continuation completion;

    protected BaseContinuation(Continuation completion) {
        this.completion = completion;
    }

    public Continuation create(Object receiver, Continuation completion) {
        throw new UnsupportedOperationException("create(receiver, completion) has not been overridden");
    }
}

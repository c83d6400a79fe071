package continuations;

import coroutines.Continuation2;

public interface ContinuationImpl extends Continuation2 {
    Continuation2 intercepted();
}

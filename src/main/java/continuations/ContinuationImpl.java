/*
 * Continuation that can also return an intercepted form of itself.
 */
package continuations;

import coroutines.Continuation;

public interface ContinuationImpl extends Continuation {
    Continuation intercepted();
}

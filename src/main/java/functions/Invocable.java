/*
 * Two-argument call that takes a receiver and a continuation and returns an untyped result.
 */
package functions;

import coroutines.Continuation;

public interface Invocable {
    Object invoke(Object receiver, Continuation continuation);
}

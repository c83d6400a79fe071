package functions;

import coroutines.Continuation2;

public interface Invocable {
    Object invoke(Object receiver, Continuation2 continuation);
}

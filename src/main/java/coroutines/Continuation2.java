package coroutines;

public interface Continuation2 {
    Object getContext();
}

/*
 * Minimal continuation that exposes only its context, typed as a plain Object.
 */
package coroutines;

public interface Continuation {
    Object getContext();
}

/*
 * A single callback with no arguments: the listener learns only that a shake happened.
 */
package shakedetector;

/** Told by {@link ShakeImplementation} once per shake. */
public interface ShakeListener {
    void onShake();
}

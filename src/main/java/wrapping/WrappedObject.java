/*
 * Holds one object, fixed when built; null is accepted.
 */
package wrapping;

public final class WrappedObject {
    public final Object wrapped;

    public WrappedObject(Object wrapped) {
        this.wrapped = wrapped;
    }
}

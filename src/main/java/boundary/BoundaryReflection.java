/*
 * Casts a value to a given class at run time. A mismatch throws ClassCastException, while null
 * passes through unchanged.
 */
package boundary;

public final class BoundaryReflection {
    public static Object castToSuppLibClass(Class<?> type, Object value) {
        return type.cast(value);
    }
}

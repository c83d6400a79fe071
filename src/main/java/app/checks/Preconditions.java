/*
 * Throws IllegalArgumentException with the given message whenever the checked expression is false,
 * and otherwise returns.
 */
package app.checks;

public abstract class Preconditions {
    public static void checkArgument(boolean expression, String message) {
        if (!expression) {
            throw new IllegalArgumentException(message);
        }
    }
}

/*
 * A marker interface with no methods, separate from the interface of the same name in the
 * provision package.
 */
package providers;

public interface ValueFactory {
}

/*
 * Supplies a value on demand, typed as Object for the caller to cast.
 */
package inject;

public interface ValueSupplier {
    Object get();
}

/*
 * Single-method supplier that returns a flag's value untyped, so it can be written as a lambda.
 */
package flags;

/**
 * Supplies a flag's value.
 */
public interface FlagSupplier {
    Object supply();
}

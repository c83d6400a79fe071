/*
 * get takes no arguments, so every input the value needs must be held by the implementation.
 */
package provision;

/**
 * Provides a value.
 */
public interface ValueFactory {
    Object get();
}

package owner;

/**
 * The owner a helper is created for.
 */
public interface Owner {
}

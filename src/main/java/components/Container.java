package components;

/**
 * Gives components to the factories that create others.
 */
public interface Container {
}

/*
 * Untyped factory: the component it creates is returned as Object for the caller to cast.
 */
package components;

/**
 * Creates a component from a container.
 */
public interface Factory {
    Object create(Container container);
}

/*
 * Abstract base that keeps an untyped, publicly assignable context for builder subclasses.
 */
package app.config;

public abstract class ConfigBuilderBase {
    public Object context;
}

/*
 * Base for app modules, holding one mutable component object that subclasses share.
 */
package modules;

public abstract class AppModule {
    public Object component;
}

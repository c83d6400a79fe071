/*
 * Holds one configuration settings value in a final, immutable field.
 */
package app.firebase.support;

public final class ConfigHolder {
    public final configuration.Settings config;

    public ConfigHolder(configuration.Settings config) {
        this.config = config;
    }
}

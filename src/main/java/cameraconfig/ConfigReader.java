/*
 * Read view over a CameraConfig. Instances come only from from(), because the constructor is
 * private.
 */
package cameraconfig;

public final class ConfigReader {
    public final CameraConfig config;

    private ConfigReader(CameraConfig config) {
        this.config = config;
    }

    public static ConfigReader from(CameraConfig config) {
        return new ConfigReader(config);
    }
}

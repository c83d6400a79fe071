/*
 * Capture option for still capture; it holds the ConfigReader it was given at construction.
 */
package cameraconfig;

public final class StillCaptureConfig implements CaptureOption {
    public final ConfigReader reader;

    public StillCaptureConfig(ConfigReader reader) {
        this.reader = reader;
    }
}

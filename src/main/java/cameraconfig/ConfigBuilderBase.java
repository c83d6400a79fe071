/*
 * Exposes a builder's mutable camera config and its use-case config, the latter typed as a
 * CaptureOption.
 */
package cameraconfig;

public interface ConfigBuilderBase {
    CameraConfig getMutableConfig();

    CaptureOption getUseCaseConfig();
}

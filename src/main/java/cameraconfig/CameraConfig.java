/*
 * Empty interface that types camera configurations; CameraConfigBuilder implements it.
 */
package cameraconfig;

public interface CameraConfig {
}

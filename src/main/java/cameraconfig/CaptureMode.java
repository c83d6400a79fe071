/*
 * Lists the capture modes, of which IMAGE_CAPTURE is the only one.
 */
package cameraconfig;

public enum CaptureMode {
    IMAGE_CAPTURE
}

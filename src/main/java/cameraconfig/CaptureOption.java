/*
 * Declares the captureType option key as a constant that every implementer inherits.
 */
package cameraconfig;

public interface CaptureOption {
    String CAPTURE_TYPE = "captureType";
}

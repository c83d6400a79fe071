/*
 * Has a single constant, EDIT_IMAGE_ERROR.
 */
package imaging;

/**
 * Errors of image editing.
 */
public enum ImageError {
    EDIT_IMAGE_ERROR
}

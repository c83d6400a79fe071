// Stand-in for AndroidX's PickVisualMediaRequest: what the photo picker is asked for.
package result;

import picker.DefaultMode;

public final class MediaPickRequest {
    /** ImageMediaType.INSTANCE for images only. */
    public Object mediaType;
    public int maxItems;
    public DefaultMode mode;
}

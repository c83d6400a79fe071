// Stand-in for AndroidX's PickVisualMediaRequest: what the photo picker is asked for.
package result;

import picker.DefaultMode;

public final class MediaPickRequest {
    /** AnyMediaType.INSTANCE or ImageMediaType.INSTANCE. */
    public Object mediaType;
    public int maxItems;
    public DefaultMode mode;
}

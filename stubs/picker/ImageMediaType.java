// Stand-in for AndroidX's photo-picker media type that lets only images be picked.
package picker;

public final class ImageMediaType {
    public static final ImageMediaType INSTANCE = new ImageMediaType();

    private ImageMediaType() {
    }
}

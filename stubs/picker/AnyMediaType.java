// Stand-in for AndroidX's photo-picker media type that lets any image or video be picked.
package picker;

public final class AnyMediaType {
    public static final AnyMediaType INSTANCE = new AnyMediaType();

    private AnyMediaType() {
    }
}

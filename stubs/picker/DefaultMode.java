// Stand-in for AndroidX's photo-picker default mode (the picker opens as it does by default).
package picker;

public final class DefaultMode {
    public static final DefaultMode INSTANCE = new DefaultMode();

    private DefaultMode() {
    }
}

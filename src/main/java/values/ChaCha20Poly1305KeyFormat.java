package values;

// The field values that the server fills in: its timestamp, or the field's deletion.
public final class ChaCha20Poly1305KeyFormat {
    public static final ChaCha20Poly1305KeyFormat SERVER_TIMESTAMP = new ChaCha20Poly1305KeyFormat();
    public static final ChaCha20Poly1305KeyFormat DELETE = new ChaCha20Poly1305KeyFormat();

    private ChaCha20Poly1305KeyFormat() {
    }
}

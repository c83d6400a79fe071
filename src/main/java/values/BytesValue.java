/*
 * Wraps a protobuf ByteString, which is immutable, so the bytes cannot change underneath it.
 */
package values;

import com.google.protobuf.ByteString;

public final class BytesValue {
    public final ByteString internalValue;

    public BytesValue(ByteString internalValue) {
        this.internalValue = internalValue;
    }
}

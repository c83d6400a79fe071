package values;

import com.google.protobuf.l_2;

public final class BytesValue {
    public final l_2 internalValue;

    public BytesValue(l_2 internalValue) {
        this.internalValue = internalValue;
    }
}

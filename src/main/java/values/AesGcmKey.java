package values;

import java.util.List;

// The arrayRemove value: the elements to take out of an array field.
public final class AesGcmKey {
    public final List<Object> elements;

    public AesGcmKey(List<Object> elements) {
        this.elements = elements;
    }
}

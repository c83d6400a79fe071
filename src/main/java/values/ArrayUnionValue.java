/*
 * Holds the elements to merge into an array field, stored as given.
 */
package values;

import java.util.List;

public final class ArrayUnionValue {
    public final List<Object> elements;

    public ArrayUnionValue(List<Object> elements) {
        this.elements = elements;
    }
}

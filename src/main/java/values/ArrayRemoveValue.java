/*
 * An immutable holder, but the list is stored as given, so later changes to it show through.
 */
package values;

import java.util.List;

// The arrayRemove value: the elements to take out of an array field.
public final class ArrayRemoveValue {
    public final List<Object> elements;

    public ArrayRemoveValue(List<Object> elements) {
        this.elements = elements;
    }
}

/*
 * Holds an object paired with an integer index; both fields are fixed when it is built.
 */
package firebase.storage.plugin;

public final class IndexedValue {
    public final int index;
    public final Object value;

    public IndexedValue(final Object value, final int index) {
        this.index = index;
        this.value = value;
    }
}

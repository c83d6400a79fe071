/*
 * Reaches a document's path through its key, giving either the last segment or the full path.
 */
package values;

public abstract class DocumentReferenceValue {
    public Key key;

    public interface Key {
        Path getPath();
    }

    public interface Path {
        String lastSegment();

        String fullPath();
    }
}

/*
 * An immutable request about one snapshot entry, with a flag for whether it applies recursively.
 */
package requests;

import filesystem.SnapshotEntry;

public final class FileRequest {
    public final SnapshotEntry location;
    public final boolean recursive;

    public FileRequest(SnapshotEntry location, boolean recursive) {
        this.location = location;
        this.recursive = recursive;
    }
}

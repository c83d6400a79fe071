/*
 * An immutable pair of snapshot entries that names the source and the destination of one copy.
 */
package requests;

import filesystem.SnapshotEntry;

public final class CopyRequest {
    public final SnapshotEntry from;
    public final SnapshotEntry to;

    public CopyRequest(SnapshotEntry from, SnapshotEntry to) {
        this.from = from;
        this.to = to;
    }
}

/*
 * Pairs a directory with a path string; both are fixed at construction.
 */
package filesystem;

import java.io.File;

public final class SnapshotEntry {
    public final File directory;
    public final String path;

    public SnapshotEntry(File directory, String path) {
        this.directory = directory;
        this.path = path;
    }
}

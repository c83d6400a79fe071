/*
 * Static helper that turns an optional directory name into a File without checking that it exists.
 */
package storage;

import java.io.File;

public abstract class StorageLocator {
    // The folder that a directory name names; null for no name.
    public static File resolve(String directory) {
        return directory == null ? null : new File(directory);
    }
}

/*
 * Holds one static StorageLocator shared across the process, null until it is assigned.
 */
package filesystem;

import storage.StorageLocator;

public abstract class StorageDirectory {
    public static StorageLocator locator;
}

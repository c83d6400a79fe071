/*
 * Base cache record whose identity is its key alone: equals and hashCode ignore every other field,
 * so two items with the same key but different data or timestamps compare equal and share a hash
 * bucket.
 */
package app.storage;

import settings.SettingsSource;

import java.util.List;

public abstract class CacheItem extends SettingsSource {
    public long accessedAt = 0;
    public long createdAt = 0;
    public byte[] data;
    public long expiresAt = 0;
    public boolean failed;
    public boolean loading;
    public String key;
    public Metadata meta;
    public List children;
    public CacheCounters owner;
    /**
     * Priority starts at 1, while the time fields start at zero.
     */
    public int priority = 1;
    public long size;
    public int type;
    public boolean valid;
    public int status;
    public boolean pending;

    @Override
    public boolean equals(Object other) {
        if (other == null) return false;
        // The instanceof test lets items of different subclasses compare equal when their keys
        // match.
        if (!(other instanceof CacheItem)) return false;

        return this.key.equals(((CacheItem) other).key);
    }

    @Override
    public int hashCode() {
        // Hashes the key that equals compares, so equal items hash alike.
        return key.hashCode();
    }
}

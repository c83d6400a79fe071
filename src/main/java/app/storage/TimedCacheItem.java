/*
 * Cache item whose equality adds a time to the key: meta.lastModified when meta is set, otherwise
 * its own timestamp field. equals needs the exact same class, and hashCode hashes the same key and
 * time, so equal items hash alike.
 */
package app.storage;

import java.util.Objects;

public final class TimedCacheItem extends CacheItem {
    public byte[] hashBytes;
    public int sizeHint;
    public long timestamp;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || TimedCacheItem.class != obj.getClass()) return false;

        TimedCacheItem other = (TimedCacheItem) obj;
        return super.equals(obj) &&
                (this.meta != null ? this.meta.lastModified : this.timestamp) ==
                        (other.meta != null ? other.meta.lastModified : other.timestamp);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(key, this.meta != null ? this.meta.lastModified : this.timestamp);
    }

    @Override
    public final String toString() {
        // Prints just the key.
        return key;
    }
}

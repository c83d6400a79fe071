/*
 * Concrete cache item that adds nothing, so it keeps the key-only equality of its base.
 */
package app.storage;

public final class PlainCacheItem extends CacheItem {
}

/*
 * Mutable holder for three int values: flags and a minimum and a maximum size.
 */
package app.storage;

import settings.SettingsSource;

public final class CacheCounters extends SettingsSource {
    public int flags;
    public int maxSize;
    public int minSize;
}

/*
 * Holds size, offset, revision and last-modified values.
 */
package app.storage;

import settings.SettingsSource;

public final class Metadata extends SettingsSource {
    public long totalSize;
    public long offset;
    public int revision;
    public long lastModified;

    /**
     * The no-argument form marks lastModified as unset with -1.
     */
    public Metadata() {
        lastModified = -1L;
    }

    // Leaves lastModified at zero.
    public Metadata(int unused) {}
}

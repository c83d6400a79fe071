/*
 * Mutable holder for a byte buffer with its length and a long position.
 */
package app.storage;

import settings.SettingsSource;

public final class Chunk extends SettingsSource {
    public byte[] bytes;
    public int length;
    public long position;
}

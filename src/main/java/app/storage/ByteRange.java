/*
 * Plain mutable holder for a byte range, kept as two long bounds and two int offsets.
 */
package app.storage;

import settings.SettingsSource;

public final class ByteRange extends SettingsSource {
    public int endOffset;
    public long rangeEnd;
    public long rangeStart;
    public int startOffset;
}

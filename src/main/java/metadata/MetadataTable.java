/*
 * Holds a byte buffer with start, offset and count positions into it; every field is mutable.
 */
package metadata;

import java.nio.ByteBuffer;

public class MetadataTable {
    public ByteBuffer buffer;
    public int start;
    public int offset;
    public int count;
}

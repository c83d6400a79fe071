/*
 * Holds a Buffer and the fixed size chosen for it at construction; both fields are publicly
 * readable.
 */
package buffered;

import streams.Buffer;

/**
 * A stream over a buffer with a fixed buffer size.
 */
public class BufferedStream {
    public final Buffer buffer;
    public final int size;

    public BufferedStream(Buffer buffer, int size) {
        this.buffer = buffer;
        this.size = size;
    }
}

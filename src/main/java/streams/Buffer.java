package streams;

/**
 * Holds the bytes of a buffered stream.
 */
public class Buffer {
}

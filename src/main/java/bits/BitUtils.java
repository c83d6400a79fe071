/*
 * Tests a single bit of a byte: isBitSet(5, 2) is true because 5 is 101 in binary.
 */
package bits;

public abstract class BitUtils {
    // Bit 0 is the lowest.
    public static boolean isBitSet(byte value, int bit) {
        return (value & (1 << bit)) != 0;
    }
}

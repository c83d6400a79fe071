/*
 * Builds the sequence 1 to count: n(3) gives {1, 2, 3}, n(0) gives an empty array, and a negative
 * count throws NegativeArraySizeException.
 */
package camera;

public abstract class MethodSelector {
    // The values 1 to count, in order.
    public static int[] n(int count) {
        int[] values = new int[count];
        for (int index = 0; index < count; index++) {
            values[index] = index + 1;
        }
        return values;
    }
}

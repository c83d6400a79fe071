/*
 * Converts a SeriesInput's lists into arrays. Labels become a String array, and values and weights
 * are unboxed into double arrays. It also creates a zeroed flags array sized to the values, with
 * the cursor at 0.
 */
package app.ads;

import app.adapters.SeriesInput;

import java.util.ArrayList;

public final class SeriesData {
    public int cursor;
    public final String[] labels;
    public final double[] values;
    public final int[] flags;
    public final double[] weights;

    public SeriesData(SeriesInput seriesInput) {
        ArrayList list = (ArrayList) seriesInput.values;
        // The target array has the length of the values list. If there are more labels, toArray
        // allocates a larger array. If there are fewer, the remaining slots stay null.
        this.labels = (String[]) ((ArrayList) seriesInput.labels).toArray(new String[list.size()]);
        int count = list.size();
        double[] values = new double[count];
        for (int i = 0; i < count; ++i) {
            // Each element is unboxed from Double, so any other element type throws
            // ClassCastException.
            values[i] = (double) list.get(i);
        }
        this.values = values;
        list = (ArrayList) seriesInput.weights;
        count = list.size();
        values = new double[count];
        for (int i = 0; i < count; ++i) {
            values[i] = (double) list.get(i);
        }
        this.weights = values;
        // flags follows the length of values, not of weights, which may differ.
        this.flags = new int[this.values.length];
        this.cursor = 0;
    }
}

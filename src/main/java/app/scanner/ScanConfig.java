/*
 * Mutable scan settings. An empty formats array makes toBarcodeFormats use 0.
 */
package app.scanner;

import android.util.Size;

public final class ScanConfig {
	public Size resolution;
	public int[] formats = new int[0];
	public Integer targetCount;
	public boolean multipleResults = false;
}

/*
 * An immutable scan result that records which barcode source produced it.
 */
package scanresult;

import barcodesource.BarcodeSource;

public final class ScannedBarcode {
    public final BarcodeSource source;

    public ScannedBarcode(BarcodeSource source) {
        this.source = source;
    }
}

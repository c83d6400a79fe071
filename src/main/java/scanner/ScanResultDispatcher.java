/*
 * Static entry point that takes a scanned barcode together with an int error code.
 */
package scanner;

import scanresult.ScannedBarcode;

public final class ScanResultDispatcher {
    public static void deliver(ScannedBarcode barcode, int errorCode) {
    }
}

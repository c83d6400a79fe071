/*
 * Immutable pairing of a zzoz barcode value with an int kind, both fixed at construction.
 */
package barcodesource;

import com.google.android.gms.internal.mlkit_code_scanner.zzoz;

public final class BarcodeSource {
    public final zzoz barcode;
    public final int kind;

    public BarcodeSource(zzoz barcode, int kind) {
        this.barcode = barcode;
        this.kind = kind;
    }
}

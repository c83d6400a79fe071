/*
 * Settles a Capacitor PluginCall either from a scanner availability check or from a failed task.
 * Failures are logged under a tag chosen by kind and then rejected. Kind 0 rejects without a code,
 * and the other kinds add a code from Util, FirestoreUtils or ErrorCodes. Availability resolves
 * the call with a single boolean field.
 */
package app.scanner;

import app.rpc.ErrorCodes;
import app.callbacks.Util;
import app.firestore.convert.FirestoreUtils;
import app.capacitor.CapacitorHelper;

import com.getcapacitor.PluginCall;
import com.getcapacitor.JSObject;

public final class ScanCallback implements ScannerStateListener, kg.a_2 {
    public final int kind;
    public final PluginCall call;

    public ScanCallback(PluginCall call, int kind) {
        this.kind = kind;
        this.call = call;
    }

    @Override
    public void a(Exception e) {
        switch (this.kind) {
            case 0:
                // Kind 0 uses the scanner tag and passes a null code to reject.
                CapacitorHelper.errorWithTagAndThrowable("BarcodeScanner", e.getMessage(), e);
                String message = e.getMessage();
                this.call.reject(message, null, null, null);
                return;
            case 1:
                // Util logs the failure under the authentication tag and returns the code.
                String code = Util.logErrorAndDescribe(e, "FirebaseAuthentication", e, e);
                message = e.getMessage();
                this.call.reject(message, code, null, null);
                return;
            case 2:
                CapacitorHelper.errorWithTagAndThrowable("FirebaseFirestore", e.getMessage(), e);
                // message was declared in case 0 and code in case 1, but both are in scope for the
                // whole switch, so each case assigns them before use.
                message = e.getMessage();
                code = FirestoreUtils.getFirestoreErrorCode(e);
                this.call.reject(message, code, null, null);
                return;
            // Cases 2, 3 and 4 are identical and use the Firestore tag and code.
            case 3:
                CapacitorHelper.errorWithTagAndThrowable("FirebaseFirestore", e.getMessage(), e);
                message = e.getMessage();
                code = FirestoreUtils.getFirestoreErrorCode(e);
                this.call.reject(message, code, null, null);
                return;
            case 4:
                CapacitorHelper.errorWithTagAndThrowable("FirebaseFirestore", e.getMessage(), e);
                message = e.getMessage();
                code = FirestoreUtils.getFirestoreErrorCode(e);
                this.call.reject(message, code, null, null);
                return;
            // Any kind of 5 or above, and any negative kind, takes the Storage branch with a code
            // from ErrorCodes.
            default:
                CapacitorHelper.errorWithTagAndThrowable("FirebaseStorage", e.getMessage(), e);
                message = e.getMessage();
                code = ErrorCodes.fromException(e);
                this.call.reject(message, code, null, null);
                return;
        }
    }

    public void resolve() {
        // Every branch resolves with no data.
        switch (this.kind) {
            case 1:
                this.call.resolve();
                break;
            case 2:
                this.call.resolve();
                break;
            default:
                this.call.resolve();
                break;
        }
    }

    @Override
    public void onAvailabilityChanged(boolean available) {
        // Resolves with a one-field object, for example {"available": true}.
        JSObject result = new JSObject();
        result.put("available", available);
        this.call.resolve(result);
    }
}

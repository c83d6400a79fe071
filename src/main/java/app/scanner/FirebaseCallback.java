/*
 * Settles a Capacitor PluginCall from the result of a Firebase task. A failure is logged under a
 * tag chosen by kind and rejected with the exception message and an error code. Success either
 * resolves the call with no data or, through p, with the result's b() value.
 */
package app.scanner;

import app.rpc.ErrorCodes;
import app.callbacks.Util;
import app.firestore.convert.FirestoreUtils;
import app.capacitor.CapacitorHelper;

import com.getcapacitor.PluginCall;

public final class FirebaseCallback implements kg.b_2 {
    public final int kind;
    public final PluginCall call;

    public FirebaseCallback(PluginCall call, int kind) {
        this.kind = kind;
        this.call = call;
    }

    @Override
    public void a(Exception e) {
        switch (this.kind) {
            case 2:
                // For kind 2, Util logs the failure and returns the code; the same exception fills
                // all three of its exception arguments.
                String code = Util.logErrorAndDescribe(e, "FirebaseAuthentication", e, e);
                String message = e.getMessage();
                // A null exception message is passed to reject unchanged. The last two reject
                // arguments are always null.
                this.call.reject(message, code, null, null);
                return;
            // Kinds 4, 5 and 6 run identical code and use the Firestore tag and code.
            case 4:
                CapacitorHelper.errorWithTagAndThrowable("FirebaseFirestore", e.getMessage(), e);
                // message and code are declared in case 2, and their scope covers the whole
                // switch, so each later case assigns them before use.
                message = e.getMessage();
                code = FirestoreUtils.getFirestoreErrorCode(e);
                this.call.reject(message, code, null, null);
                return;
            case 5:
                CapacitorHelper.errorWithTagAndThrowable("FirebaseFirestore", e.getMessage(), e);
                message = e.getMessage();
                code = FirestoreUtils.getFirestoreErrorCode(e);
                this.call.reject(message, code, null, null);
                return;
            case 6:
                CapacitorHelper.errorWithTagAndThrowable("FirebaseFirestore", e.getMessage(), e);
                message = e.getMessage();
                code = FirestoreUtils.getFirestoreErrorCode(e);
                this.call.reject(message, code, null, null);
                return;
            // Every kind not matched above, including 0, 1, 3 and 7, takes the Storage branch.
            default:
                CapacitorHelper.errorWithTagAndThrowable("FirebaseStorage", e.getMessage(), e);
                message = e.getMessage();
                // The Storage error code comes from ErrorCodes.fromException.
                code = ErrorCodes.fromException(e);
                this.call.reject(message, code, null, null);
                return;
        }
    }

    public void rejectSnapshot(String errorMessage) {
        // Rejects with no code. For example, the error "timeout" becomes "Failed to take snapshot:
        // timeout".
        this.call.reject(Util.concat("Failed to take snapshot: ", errorMessage), null, null, null);
    }

    public void resolve() {
        // Every branch resolves with no data, so kind has no effect here.
        switch (this.kind) {
            case 4:
                this.call.resolve();
                break;
            case 7:
                this.call.resolve();
                break;
            default:
                this.call.resolve();
                break;
        }
    }

    @Override
    public void p(kg.c_2 result) {
        // Resolves with the value returned by result.b().
        this.call.resolve(result.b());
    }
}

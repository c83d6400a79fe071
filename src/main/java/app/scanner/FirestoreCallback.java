/*
 * Settles a Capacitor PluginCall from the result of a Firebase task. Kind 1 reports failures as
 * authentication errors and every other kind as Firestore errors, with a code taken from
 * FirestoreUtils. Success resolves with no data or, through p, with the result's b() value.
 */
package app.scanner;

import app.firestore.convert.FirestoreUtils;
import app.callbacks.Util;
import app.capacitor.CapacitorHelper;

import com.getcapacitor.PluginCall;

public final class FirestoreCallback implements kg.b_2 {
    public final int kind;
    public final PluginCall call;

    public FirestoreCallback(PluginCall call, int kind) {
        this.kind = kind;
        this.call = call;
    }

    @Override
    public void a(Exception e) {
        switch (this.kind) {
            case 1:
                // Util logs the failure under the authentication tag and derives the code, using
                // the same exception for all three arguments.
                String code = Util.logErrorAndDescribe(e, "FirebaseAuthentication", e, e);
                String message = e.getMessage();
                this.call.reject(message, code, null, null);
                break;
            case 2:
                CapacitorHelper.errorWithTagAndThrowable("FirebaseFirestore", e.getMessage(), e);
                // message and code come from case 1's declarations, which are in scope for the
                // whole switch.
                message = e.getMessage();
                code = FirestoreUtils.getFirestoreErrorCode(e);
                this.call.reject(message, code, null, null);
                break;
            // This branch is identical to case 2, so every kind except 1 is handled the same way.
            default:
                CapacitorHelper.errorWithTagAndThrowable("FirebaseFirestore", e.getMessage(), e);
                message = e.getMessage();
                code = FirestoreUtils.getFirestoreErrorCode(e);
                this.call.reject(message, code, null, null);
                break;
        }
    }

    public void resolve() {
        // Both branches resolve with no data, so kind does not matter here.
        switch (this.kind) {
            case 3:
                this.call.resolve();
                return;
            default:
                this.call.resolve();
                return;
        }
    }

    @Override
    public void p(kg.c_2 result) {
        // Resolves with the value returned by result.b().
        this.call.resolve(result.b());
    }
}

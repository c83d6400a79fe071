/*
 * Turns the outcome of an asynchronous task into a settled Capacitor PluginCall. A failure is
 * logged under a tag chosen by kind and rejected with the exception message plus an error code.
 * Success resolves the call with no data.
 */
package app.scanner;

import app.rpc.ErrorCodes;
import app.firestore.convert.FirestoreUtils;
import app.callbacks.Util;
import app.capacitor.CapacitorHelper;

import com.getcapacitor.PluginCall;

/**
 * kind 2 is authentication and kinds 3 to 5 are Firestore. Any other kind uses the Storage tag,
 * with its code taken from ErrorCodes.fromException.
 */
public final class AuthCallback implements kg.a_2 {
    public final int kind;
    public final PluginCall call;

    public AuthCallback(PluginCall call, int kind) {
        this.kind = kind;
        this.call = call;
    }

    @Override
    public void a(Exception e) {
        switch (this.kind) {
            case 2:
                // The same exception is passed for the logged message, the logged throwable and
                // the described error, so this branch logs inside Util before rejecting.
                String code = Util.logErrorAndDescribe(e, "FirebaseAuthentication", e, e);
                String message = e.getMessage();
                // A null exception message passes through to reject as null. The last two reject
                // arguments are always null here.
                this.call.reject(message, code, null, null);
                return;
            case 3:
                CapacitorHelper.errorWithTagAndThrowable("FirebaseFirestore", e.getMessage(), e);
                // message and code were declared in case 2 but share the whole switch block's
                // scope, so each later case assigns both before using them.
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
            case 5:
                CapacitorHelper.errorWithTagAndThrowable("FirebaseFirestore", e.getMessage(), e);
                message = e.getMessage();
                code = FirestoreUtils.getFirestoreErrorCode(e);
                this.call.reject(message, code, null, null);
                return;
            default:
                CapacitorHelper.errorWithTagAndThrowable("FirebaseStorage", e.getMessage(), e);
                message = e.getMessage();
                code = ErrorCodes.fromException(e);
                this.call.reject(message, code, null, null);
                return;
        }
    }

    public void resolve() {
        // Both branches resolve the call with no data, so kind does not change the outcome.
        switch (this.kind) {
            case 2:
                this.call.resolve();
                break;
            default:
                this.call.resolve();
                break;
        }
    }
}

/*
 * Routes a Play services task failure to one of many callback objects, choosing the handling by an
 * integer fixed at construction. The constructor stores a target and a case number. onFailure
 * switches on that number and casts the target to the type that case expects. It then either hands
 * the exception to the target's handleError, logs it and rejects the target's plugin call with the
 * exception message, or reports it and then resolves.
 */
package app.perf;

import android.util.Log;

import app.capacitor.CapacitorHelper;
import app.errors.ErrorCallback;
import app.scanner.AvailabilityCallback;
import app.scanner.FirebaseCallback;
import app.scanner.ScanCallback;
import app.scanner.ScanErrorForwarder;
import app.scanner.TaskCallback;
import app.scanner.VoidCallback;
import firebase.storage.plugin.StorageCallback;
import app.tasks.CompletionCallback;
import app.tasks.VoidTaskCallback;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.perf.config.RemoteConfigManager;

/**
 * An instance pairs a target with the case number that says how to treat it, and the two must
 * agree: each case casts target to a fixed type, so a mismatch throws ClassCastException only when
 * a failure arrives, not at construction.
 */
public final class FailureDispatcher implements OnFailureListener {
    public final int classId;
    public final Object target;

    public FailureDispatcher(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        // Case numbers 0 to 28 have their own branch, and any other value, negative or above 28,
        // falls to default.
        switch (this.classId) {
            case 0:
                RemoteConfigManager.a((RemoteConfigManager) this.target, exc);
                break;
            // Logs a fixed message under the BarcodeScanner tag but rejects with the exception's
            // own message, so the log keeps a stable marker while the caller gets the underlying
            // text.
            case 1: {
                FirebaseCallback callback = (FirebaseCallback) this.target;
                CapacitorHelper.errorWithTagAndThrowable("BarcodeScanner", "readBarcodeFromImage failed.", exc);
                callback.call.reject(exc.getMessage(), null, null, null);
                break;
            }
            // Unlike case 1, the log line and the rejection both carry the exception message.
            case 2: {
                ScanCallback callback = (ScanCallback) this.target;
                CapacitorHelper.errorWithTagAndThrowable("BarcodeScanner", exc.getMessage(), exc);
                callback.call.reject(exc.getMessage(), null, null, null);
                break;
            }
            case 3:
                ((AvailabilityCallback) this.target).handleError(exc);
                break;
            // Only the message text is passed on to the plugin's scan error listener, and the
            // exception object itself goes no further.
            case 4:
                ((ScanErrorForwarder) this.target).plugin.notifyScanErrorListener(exc.getMessage());
                break;
            // Casts to ScanCallback yet logs under the FirebaseAppCheck tag, and rejects with the
            // exception message, which getMessage may return as null.
            case 5: {
                ScanCallback callback = (ScanCallback) this.target;
                Log.w("FirebaseAppCheck", "Get App Check token failed.", exc);
                String message = exc.getMessage();
                callback.call.reject(message, null, null, null);
                break;
            }
            case 6:
                ((ScanCallback) this.target).handleError(exc);
                break;
            case 7:
                ((VoidTaskCallback) this.target).handleError(exc);
                break;
            case 8:
                ((CompletionCallback) this.target).handleError(exc);
                break;
            case 9:
                ((TaskCallback) this.target).handleError(exc);
                break;
            case 10:
                ((ErrorCallback) this.target).handleError(exc);
                break;
            case 11:
                ((VoidCallback) this.target).handleError(exc);
                break;
            case 12:
                ((FirebaseCallback) this.target).handleError(exc);
                break;
            case 13:
                ((ScanCallback) this.target).handleError(exc);
                break;
            case 14:
                ((CompletionCallback) this.target).handleError(exc);
                break;
            case 15:
                ((TaskCallback) this.target).handleError(exc);
                break;
            case 16:
                ((VoidTaskCallback) this.target).handleError(exc);
                break;
            case 17:
                ((ScanCallback) this.target).handleError(exc);
                break;
            case 18:
                ((FirebaseCallback) this.target).handleError(exc);
                break;
            case 19:
                ((FirebaseCallback) this.target).handleError(exc);
                break;
            case 20:
                ((TaskCallback) this.target).handleError(exc);
                break;
            case 21:
                ((TaskCallback) this.target).handleError(exc);
                break;
            // Cases 22 to 24 share one shape: they warn under the FirebaseRemoteConfig tag naming
            // the step that failed (fetch, activate, or both), then reject with the exception
            // message. Each case expects a different callback type.
            case 22: {
                TaskCallback callback = (TaskCallback) this.target;
                Log.w("FirebaseRemoteConfig", "Fetch config failed.", exc);
                String message = exc.getMessage();
                callback.call.reject(message, null, null, null);
                break;
            }
            case 23: {
                VoidCallback callback = (VoidCallback) this.target;
                Log.w("FirebaseRemoteConfig", "Activate config failed.", exc);
                String message = exc.getMessage();
                callback.call.reject(message, null, null, null);
                break;
            }
            case 24: {
                FirebaseCallback callback = (FirebaseCallback) this.target;
                Log.w("FirebaseRemoteConfig", "Fetch and activate config failed.", exc);
                String message = exc.getMessage();
                callback.call.reject(message, null, null, null);
                break;
            }
            case 25:
                ((TaskCallback) this.target).handleError(exc);
                break;
            case 26:
                ((ScanCallback) this.target).handleError(exc);
                break;
            case 27:
                ((CompletionCallback) this.target).handleError(exc);
                break;
            // The error goes to reportError first and resolve runs after it, so this path ends the
            // call by resolving rather than rejecting. The default branch repeats the same two
            // steps.
            case 28: {
                StorageCallback storageCallback = (StorageCallback) this.target;
                storageCallback.reportError(exc);
                storageCallback.resolve();
                break;
            }
            default: {
                StorageCallback storageCallback2 = (StorageCallback) this.target;
                storageCallback2.reportError(exc);
                storageCallback2.resolve();
                break;
            }
        }
    }
}

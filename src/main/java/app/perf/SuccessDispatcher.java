/*
 * Routes a Play services task's successful result to one of many callback objects, mirroring
 * FailureDispatcher. The constructor stores a target and a case number. onSuccess switches on that
 * number and casts both the target and the untyped result to the types that case expects. It then
 * resolves the plugin call with a JSObject built from the result, rejects it, or hands the result
 * to another handler. Default takes any number outside 0 to 28.
 */
package app.perf;

import android.net.Uri;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;
import androidx.credentials.playservices.HiddenActivity;

import app.barcode.BarcodeJsonMapper;
import app.capacitor.CapacitorHelper;
import app.credentials.CredentialCallback;
import app.credentials.ResultCallback;
import app.data.AgeSignalsResultAdapter;
import app.data.ValueHolder;
import app.firestore.DocumentReferenceValue;
import app.firestore.DocumentResult;
import app.firestore.QueryResult;
import app.handlers.AgeSignalsHandler;
import app.modules.ModuleAvailability;
import app.modules.ModuleInstallResult;
import app.scanner.AvailabilityCallback;
import app.scanner.FirebaseCallback;
import app.scanner.ScanCallback;
import app.scanner.TaskCallback;
import app.scanner.VoidCallback;
import app.signals.AgeCheckResult;
import app.tasks.CompletionCallback;
import app.tasks.VoidTaskCallback;
import app.tokens.TokenRefreshResult;
import app.vision.ScannedBarcode;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.config.RemoteConfigManager;

import io.sysatix.capacitorjs.plugins.agesignals.AgeSignalsPlugin;
import io.sysatix.capacitorjs.plugins.agesignals.d_2;

import java.util.List;

import org.json.JSONArray;

/**
 * Target and case number must match, because both the target and the result are cast per case. A
 * wrong pairing throws ClassCastException only when the task succeeds.
 */
public final class SuccessDispatcher implements OnSuccessListener {
    public final int classId;
    public final Object target;

    public SuccessDispatcher(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        switch (this.classId) {
            case 0:
                RemoteConfigManager.b((RemoteConfigManager) this.target, (Boolean) result);
                break;
            // Each scanned barcode is mapped to JSON in list order and the array goes under
            // barcodes. Two barcodes resolve as barcodes holding [b0, b1], and an empty list
            // resolves with an empty array.
            case 1: {
                FirebaseCallback callback = (FirebaseCallback) this.target;
                List<ScannedBarcode> barcodes = (List<ScannedBarcode>) result;
                JSONArray jsonArray = new JSArray();
                for (ScannedBarcode barcode : barcodes) {
                    jsonArray.put(BarcodeJsonMapper.convertBarcode(barcode, null, null));
                }
                JSObject jsonObject = new JSObject();
                jsonObject.put("barcodes", jsonArray);
                callback.call.resolve(jsonObject);
                break;
            }
            // Status 0 is treated as already installed, so the call is logged under the
            // BarcodeScanner tag and rejected. Any other status resolves with no data.
            case 2: {
                PluginCall call = ((ScanCallback) this.target).call;
                if (((ModuleInstallResult) result).status == 0) {
                    Throwable error = new Exception("The Google Barcode Scanner Module is already installed.");
                    CapacitorHelper.errorWithTagAndThrowable("BarcodeScanner", error.getMessage(), error);
                    call.reject(error.getMessage(), null, null, null);
                } else {
                    call.resolve();
                }
                break;
            }
            case 3:
                ((AvailabilityCallback) this.target).onAvailability(((ModuleAvailability) result).available);
                break;
            // Expiry is the receipt time plus the lifetime: receivedAtMillis 1000 and
            // expiresInMillis 3600000 give expireTimeMillis 3601000.
            case 4: {
                ScanCallback callback = (ScanCallback) this.target;
                TokenRefreshResult tokenRefreshResult = (TokenRefreshResult) result;
                String token = tokenRefreshResult.token;
                long expireTimeMillis = tokenRefreshResult.receivedAtMillis + tokenRefreshResult.expiresInMillis;
                JSObject jsonObject = new JSObject();
                jsonObject.put("token", token);
                jsonObject.put("expireTimeMillis", expireTimeMillis);
                callback.call.resolve(jsonObject);
                break;
            }
            case 5:
                CredentialProviderPlayServicesImpl.$r8$lambda$KkkjfkO_ppPgKkxx_IfBnKmqAeg((CredentialCallback) this.target, result);
                break;
            // Cases 6 to 9 are identical: each reads a static field of HiddenActivity and passes
            // the raw result to the callback untouched.
            case 6: {
                ResultCallback resultCallback = (ResultCallback) this.target;
                int unused = HiddenActivity.c;
                resultCallback.invoke(result);
                break;
            }
            case 7: {
                ResultCallback resultCallback = (ResultCallback) this.target;
                int unused = HiddenActivity.c;
                resultCallback.invoke(result);
                break;
            }
            case 8: {
                ResultCallback resultCallback = (ResultCallback) this.target;
                int unused = HiddenActivity.c;
                resultCallback.invoke(result);
                break;
            }
            case 9: {
                ResultCallback resultCallback = (ResultCallback) this.target;
                int unused = HiddenActivity.c;
                resultCallback.invoke(result);
                break;
            }
            // Payload-free cases like this one ignore the result and only call the target's
            // resolve.
            case 10:
                ((ScanCallback) this.target).resolve();
                break;
            case 11:
                ((VoidTaskCallback) this.target).resolve();
                break;
            case 12:
                ((CompletionCallback) this.target).resolve();
                break;
            case 13:
                ((TaskCallback) this.target).resolve();
                break;
            // The target must also be a d_2, since it is cast twice. The age check result is
            // wrapped in an adapter and passed, together with the request's b and a fields, to the
            // plugin's static handler.
            case 14: {
                AgeSignalsHandler handler = (AgeSignalsHandler) this.target;
                AgeCheckResult ageCheckResult = (AgeCheckResult) result;
                AgeSignalsResultAdapter adapter = new AgeSignalsResultAdapter(ageCheckResult);
                d_2 request = (d_2) handler;
                AgeSignalsPlugin.e(request.b, request.a, adapter);
                break;
            }
            case 15:
                ((VoidCallback) this.target).resolve();
                break;
            // The query result is wrapped in a ValueHolder built with 1 and 11 before conversion
            // to JSON. Case 24 does the same for a TaskCallback, and case 17 uses 12 for a single
            // document.
            case 16: {
                FirebaseCallback callback = (FirebaseCallback) this.target;
                QueryResult queryResult = (QueryResult) result;
                ValueHolder valueHolder = new ValueHolder(queryResult, 1, 11);
                callback.call.resolve(valueHolder.toJson());
                break;
            }
            case 17: {
                ScanCallback callback = (ScanCallback) this.target;
                DocumentResult documentResult = (DocumentResult) result;
                ValueHolder valueHolder = new ValueHolder(documentResult, 1, 12);
                callback.call.resolve(valueHolder.toJson());
                break;
            }
            case 18:
                ((CompletionCallback) this.target).resolve();
                break;
            // The reference is sent as its last path segment and its full path. Segments users and
            // u1 give id u1 and a path in canonicalString form.
            case 19: {
                FirebaseCallback callback = (FirebaseCallback) this.target;
                DocumentReferenceValue data = (DocumentReferenceValue) result;
                PluginCall call = callback.call;
                JSObject value = new JSObject();
                value.put("id", data.key.path.lastSegment());
                value.put("path", data.key.path.canonicalString());
                JSObject jsonObject = new JSObject();
                jsonObject.put("reference", value);
                call.resolve(jsonObject);
                break;
            }
            case 20:
                ((TaskCallback) this.target).resolve();
                break;
            case 21:
                ((VoidTaskCallback) this.target).resolve();
                break;
            case 22:
                ((ScanCallback) this.target).resolve();
                break;
            case 23:
                ((FirebaseCallback) this.target).resolve();
                break;
            case 24: {
                TaskCallback callback = (TaskCallback) this.target;
                QueryResult queryResult = (QueryResult) result;
                ValueHolder valueHolder = new ValueHolder(queryResult, 1, 11);
                callback.call.resolve(valueHolder.toJson());
                break;
            }
            case 25:
                ((TaskCallback) this.target).resolve();
                break;
            // Unlike case 25, this resolves the plugin call directly instead of going through the
            // callback's resolve method.
            case 26:
                ((TaskCallback) this.target).call.resolve();
                break;
            case 27:
                ((VoidCallback) this.target).resolve();
                break;
            case 28:
                ((FirebaseCallback) this.target).resolve();
                break;
            // The result must be a Uri, and its string form is returned under downloadUrl.
            default: {
                TaskCallback callback = (TaskCallback) this.target;
                String downloadUrl = ((Uri) result).toString();
                PluginCall call = callback.call;
                JSObject jsonObject = new JSObject();
                jsonObject.put("downloadUrl", downloadUrl);
                call.resolve(jsonObject);
                break;
            }
        }
    }
}

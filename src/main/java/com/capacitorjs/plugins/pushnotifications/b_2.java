/*
 * Routes one completed Task to handling chosen by a kind number. The constructor stores a target
 * object and the kind, and onComplete casts the target to the type that kind expects and acts on
 * the task's outcome. Most kinds turn the result into a JSObject and resolve or reject a Capacitor
 * PluginCall. Others finish a scan activity, run a deferred action, dispatch an intent, complete a
 * pending result or cancel a scheduled future. An instance fits only its own kind, because a
 * target of another type fails the cast.
 */
package com.capacitorjs.plugins.pushnotifications;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import auth.SignInMethods;

import barcode.Barcode;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import common.ConfigBuilderBase;

import convert.FirestoreDataConverter;

import crypto.AesGcmKey;

import format.Messages;

import io.sysatix.capacitorjs.plugins.appreview.AppReviewPlugin;
import io.sysatix.capacitorjs.plugins.mlkit.barcodescanning.ScanActivity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import mapping.BarcodeJsonMapper;

import messaging.IntentDispatcher;
import messaging.PendingResult;

import org.json.JSONArray;

import query.Key;

import rpc.ProtoValue;

import app.scanner.AuthCallback;
import app.scanner.FirebaseCallback;

import app.firebase.support.MultiCallbackAdapter;

import tasks.DeferredAction;
import tasks.VoidTaskCallbackB;

import text.Builders;

// Dispatches a task completion to the target selected by the kind index.
public final class b_2 implements OnCompleteListener {
    /**
     * Kinds 0 to 16 are matched explicitly, and any other value falls to the default, which
     * cancels a ScheduledFuture.
     */
    public final int a;
    /**
     * Each branch casts this to its own type, and a mismatch throws ClassCastException when the
     * task completes.
     */
    public final Object b;

    public b_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void onComplete(Task task) {
        Object target = this.b;
        switch (this.a) {
            case 0:
                // Hands the whole task to the push notifications plugin's static handler.
                PushNotificationsPlugin.c((PushNotificationsPlugin) target, task);
                break;
            case 1: {
                ScanActivity activity = (ScanActivity) target;
                Task pendingScan = ScanActivity.a;
                // If the activity is already destroyed nothing happens and the static
                // ScanActivity.a keeps its value; otherwise that field is cleared before a result
                // is set.
                if (!activity.isDestroyed()) {
                    ScanActivity.a = null;
                    if (task.isSuccessful()) {
                        // The barcode is mapped to JSON with both extra arguments null.
                        JSObject jsonObject = BarcodeJsonMapper.toJson((Barcode) task.getResult(), null, null);
                        // The barcode travels as a JSON string extra.
                        activity.setResult(Activity.RESULT_OK, (new Intent()).putExtra("barcode", jsonObject.toString()));
                        activity.finish();
                    } else if (task.isCanceled()) {
                        // RESULT_CANCELED with no data, unlike the failure branch, which attaches
                        // an error extra.
                        activity.setResult(Activity.RESULT_CANCELED, null);
                        activity.finish();
                    } else {
                        String message = task.getException().getMessage();
                        // Falls back to a fixed text when the exception carries no message.
                        String error = message == null ? "The scan failed." : message;
                        activity.setResult(Activity.RESULT_CANCELED, (new Intent()).putExtra("error", error));
                        activity.finish();
                    }
                }

                return;
            }
            case 2: {
                PluginCall call = ((FirebaseCallback) target).call;
                // On failure a warning is logged under the analytics tag and the call is rejected
                // with only the exception's message.
                if (!task.isSuccessful()) {
                    Throwable exception = task.getException();
                    Log.w("FirebaseAnalytics", "Get AppInstanceId failed.", exception);
                    call.reject(exception.getMessage(), null, null, null);
                } else {
                    String appInstanceId = (String) task.getResult();
                    JSObject ret = new JSObject();
                    // A null id still resolves, with an empty object instead of an error.
                    if (appInstanceId != null) {
                        ret.put("appInstanceId", appInstanceId);
                    }
                    call.resolve(ret);
                }

                return;
            }
            case 3: {
                FirebaseCallback firebaseCallback = (FirebaseCallback) target;
                if (task.isSuccessful()) {
                    AesGcmKey result = (AesGcmKey) task.getResult();
                    // The key is wrapped in an adapter whose JSON form resolves the call, and
                    // failures go to the callback's own error handler.
                    MultiCallbackAdapter adapter = new MultiCallbackAdapter(10, false);
                    adapter.target = result;
                    firebaseCallback.call.resolve(adapter.toJson());
                } else {
                    firebaseCallback.handleError(task.getException());
                }

                return;
            }
            case 4: {
                VoidTaskCallbackB voidTaskCallbackB = (VoidTaskCallbackB) target;
                if (task.isSuccessful()) {
                    List signInMethods = ((SignInMethods) task.getResult()).methods;
                    PluginCall call = voidTaskCallbackB.call;
                    JSONArray array = new JSArray();
                    // Copies each sign-in method in list order, so an empty list resolves as an
                    // empty array under signInMethods.
                    for (String method : (List<String>) signInMethods) {
                        array.put(method);
                    }
                    JSObject ret = new JSObject();
                    ret.put("signInMethods", array);
                    call.resolve(ret);
                } else {
                    voidTaskCallbackB.handleError(task.getException());
                }

                return;
            }
            case 5:
                ((DeferredAction) target).run();
                break;
            case 6:
                ((DeferredAction) target).run();
                break;
            case 7:
                ((DeferredAction) target).run();
                break;
            case 8:
                ((DeferredAction) target).run();
                break;
            case 9:
                ((DeferredAction) target).run();
                break;
            case 10:
                ((DeferredAction) target).run();
                break;
            case 11:
                ((DeferredAction) target).run();
                break;
            case 12:
                ((DeferredAction) target).run();
                break;
            case 13: {
                ConfigBuilderBase base = (ConfigBuilderBase) target;
                // The target is a pair: first holds the call and second the review plugin, and
                // success and failure go to separate static handlers.
                PluginCall call = (PluginCall) base.first;
                AppReviewPlugin plugin = (AppReviewPlugin) base.second;
                if (task.isSuccessful()) {
                    AppReviewPlugin.d(plugin, call);
                } else {
                    AppReviewPlugin.c(plugin, call, task.getException());
                }
                break;
            }
            case 14: {
                AuthCallback authCallback = (AuthCallback) target;
                if (task.isSuccessful()) {
                    Key aggregateQuerySnapshot = (Key) task.getResult();
                    // Reads the aggregate stored under the alias count, and a snapshot without it
                    // throws from inside onComplete instead of rejecting the call.
                    String alias = "count" + "";
                    Map aggregates = aggregateQuerySnapshot.aggregates;
                    if (!aggregates.containsKey(alias)) {
                        throw new IllegalArgumentException("'count()' was not requested in the aggregation query.");
                    }

                    ProtoValue value = (ProtoValue) aggregates.get(alias);
                    // Decodes the raw protocol value with a converter built from the snapshot's
                    // query context.
                    Object decoded = new FirestoreDataConverter(aggregateQuerySnapshot.query.source.context, 1, 2)
                            .decodeValue(value);
                    Object numberValue;
                    if (decoded == null) {
                        numberValue = null;
                    } else {
                        // A decoded value that is not a Number throws here, while a null value
                        // passes on and is caught below.
                        if (!Number.class.isInstance(decoded)) {
                            throw new RuntimeException(Builders.start("AggregateField '", alias, "' is not a ")
                                    .append(Number.class.getName()).toString());
                        }
                        numberValue = Number.class.cast(decoded);
                    }

                    Number number = (Number) numberValue;
                    Long countValue = null;
                    if (number != null) {
                        // longValue truncates, so a decoded 3.0 becomes 3.
                        countValue = number.longValue();
                    }

                    // A null decoded value ends here with an IllegalArgumentException naming the
                    // alias.
                    if (countValue == null) {
                        throw new IllegalArgumentException(Messages.concat("RunAggregationQueryResponse alias ", alias,
                                " is null"));
                    }

                    long count = countValue;
                    PluginCall call = authCallback.call;
                    JSObject ret = new JSObject();
                    // Resolves as {count: n}, for example {count: 42}.
                    ret.put("count", count);
                    call.resolve(ret);
                } else {
                    authCallback.handleError(task.getException());
                }

                return;
            }
            case 15:
                // Forwards the stored intent whatever the task's outcome.
                IntentDispatcher.dispatch((Intent) target);
                break;
            case 16:
                ((PendingResult) target).source.trySetResult(null);
                break;
            default:
                ((ScheduledFuture) target).cancel(false);
        }
    }
}

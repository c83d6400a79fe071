/*
 * One class implements many Firebase, storage, camera and plugin callback interfaces, and the
 * variantId fixed at construction picks the branch each method's switch runs. The key
 * registrations create instances with ids 0 to 3, which match no case and so reach only default
 * branches. Instances share no state beyond variantId. Several methods, such as then(Object),
 * collectComponents and configureSurface, ignore the id entirely.
 */
package tink.keys;

import app.adapters.Callback;
import app.adapters.SurfaceRequest;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;

import callbacks.StringListener;
import camera.ComponentContainer;
import com.getcapacitor.PluginCall;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.firestore.FirestoreRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;
import com.google.firebase.storage.a0_2;

import crashlytics.process.ProcessHelper;

import java.io.File;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import components.ComponentCollector;
import components.InstanceFactory;
import components.LazyValue;
import events.EventData;
import events.EventListener;
import executors.DefaultExecutor;
import fallback.FallbackHandler;
import firebase.storage.plugin.IndexedValue;
import firebase.storage.plugin.StorageCallback;
import functions.ConsumerHandler;
import functions.Transformer;
import primary.PrimaryHandler;
import progress.ProgressListener;
import reports.ReportResult;
import results.ResultListener;
import results.StateListener;
import selection.SelectionOptions;
import surfaces.Provider;
import threading.ExecutorProvider;
import tokens.TokenRequest;
import tokens.TokenResponse;
import tokens.TokenResult;
import wrappers.Wrapped;

/**
 * Shared callback implementation; {@code variantId} selects the behaviour of each callback.
 */
public final class CallbackAdapter implements InstanceFactory, ProgressListener, StringListener, SuccessContinuation,
        a0_2, ComponentCollector, EventListener, Transformer, Continuation, ResultListener, ConsumerHandler,
        Callback, StateListener {
    /**
     * Selects the branch in every switch below. It never changes after construction, so an
     * instance keeps one behaviour per method.
     */
    public final int variantId;

    public CallbackAdapter(int variantId) {
        this.variantId = variantId;
    }

    public CallbackAdapter(Object obj, int variantId) {
        this.variantId = variantId;
    }

    /**
     * Ignores variantId. It casts the input to TokenRequest, where another type throws
     * ClassCastException, and returns an already-completed task holding the TokenResult built from
     * it.
     */
    @Override
    public final Task then(Object obj) {
        return Tasks.forResult(TokenResult.fromRequest((TokenRequest) obj));
    }

    /**
     * Variant 19 turns a finished task holding a TokenResponse into a task of its token and passes
     * a failure's exception through unchanged. Every other variant reads the result as a
     * report-enqueue outcome and returns Boolean true or false.
     */
    @Override
    public final Object then(Task task) {
        switch (this.variantId) {
            case 19:
                return task.isSuccessful() ? Tasks.forResult(((TokenResponse) task.getResult()).token) : Tasks.forException(task.getException());
            default:
                boolean enqueued;
                if (task.isSuccessful()) {
                    ReportResult result = (ReportResult) task.getResult();
                    ProcessHelper processHelper = ProcessHelper.instance;
                    processHelper.debug("Crashlytics report successfully enqueued to DataTransport: " + result.reportId);
                    File file = result.reportFile;
                    // The report file is deleted only after a successful enqueue. A failed delete
                    // is logged as a warning, but the result stays true.
                    if (file.delete()) {
                        processHelper.debug("Deleted report file: " + file.getPath());
                    } else {
                        processHelper.warn("Crashlytics could not delete report file: " + file.getPath(), null);
                    }
                    enqueued = true;
                } else {
                    Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                    enqueued = false;
                }
                return Boolean.valueOf(enqueued);
        }
    }

    /**
     * Only variant 9 reports progress. obj is an IndexedValue whose index picks the download
     * branch (0) or the upload branch (any other value), and whose value carries the plugin call
     * to resolve.
     */
    @Override
    public final void onProgress(Object obj, Object obj2) {
        switch (this.variantId) {
            case 9: {
                IndexedValue indexedValue = (IndexedValue) obj;
                com.google.firebase.storage.w_2 transferState = (com.google.firebase.storage.w_2) obj2;
                int index = indexedValue.index;
                StorageCallback storageCallback = (StorageCallback) indexedValue.value;
                switch (index) {
                    case 0: {
                        com.google.firebase.storage.c_2 downloadState = (com.google.firebase.storage.c_2) transferState;
                        PluginCall pluginCall = storageCallback.call;
                        com.getcapacitor.JSObject jsonObject = new com.getcapacitor.JSObject();
                        double bytesTransferred = downloadState.b;
                        com.google.firebase.storage.d_2 snapshot = downloadState.c;
                        // bytesTransferred is a double here, so the ratio is a fraction: 250 of
                        // 1000 bytes gives 0.25.
                        jsonObject.put("progress", bytesTransferred / snapshot.o);
                        jsonObject.put("bytesTransferred", downloadState.b);
                        jsonObject.put("totalBytes", snapshot.o);
                        // Both branches mark progress events as not completed, and each event
                        // resolves the plugin call with a fresh object.
                        jsonObject.put("completed", false);
                        pluginCall.resolve(jsonObject);
                        break;
                    }
                    default: {
                        com.google.firebase.storage.c0_2 uploadState = (com.google.firebase.storage.c0_2) transferState;
                        PluginCall pluginCall = storageCallback.call;
                        com.getcapacitor.JSObject jsonObject = new com.getcapacitor.JSObject();
                        long bytesTransferred = uploadState.b;
                        long totalBytes = uploadState.c.m;
                        // The long count is cast to double before the division. Without the cast,
                        // integer division would give 0 for every partial transfer, for example
                        // 250 / 1000.
                        jsonObject.put("progress", (double) bytesTransferred / totalBytes);
                        jsonObject.put("bytesTransferred", uploadState.b);
                        jsonObject.put("totalBytes", totalBytes);
                        jsonObject.put("completed", false);
                        pluginCall.resolve(jsonObject);
                        break;
                    }
                }
                return;
            }
            default:
                if (obj == null) {
                    com.google.firebase.storage.w_2 transferState = (com.google.firebase.storage.w_2) obj2;
                    throw null;
                }
                throw new ClassCastException();
        }
    }

    /**
     * Variant 6 discards the input and returns a fixed static value. Variant 13 builds a handler
     * from SelectionOptions, variant 20 passes the input through unchanged, and every other
     * variant unwraps a Wrapped input.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.variantId) {
            case 6: {
                Void voidR = (Void) obj;
                return androidx.camera.lifecycle.e_2.b;
            }
            case 13: {
                SelectionOptions selectionOptions = (SelectionOptions) obj;
                // An enabled selection gets a PrimaryHandler and a disabled one a FallbackHandler;
                // both receive the same options object.
                return selectionOptions.enabled ? new PrimaryHandler(selectionOptions) : new FallbackHandler(selectionOptions);
            }
            case 20:
                break;
            default:
                obj = ((Wrapped) obj).unwrap();
                break;
        }
        return obj;
    }

    /**
     * Returns the registrar's component list for every variant.
     */
    @Override
    public final List collectComponents(ComponentRegistrar componentRegistrar) {
        return componentRegistrar.getComponents();
    }

    /**
     * This method and onFailure are no-ops for every variant.
     */
    @Override
    public final void onEvent(EventData eventData) {
    }

    @Override
    public final void onString(Object obj) {
        String str = (String) obj;
    }

    @Override
    public final void onFailure(Exception exception) {
    }

    /**
     * Variants 5 and 14 return what FirebasePerfRegistrar and FirestoreRegistrar produce for the
     * container. Variants 15 to 17 each read a different lazily held executor from
     * ExecutorsRegistrar and cast it to ScheduledExecutorService. Any other id, including 0 to 3,
     * returns DefaultExecutor.INSTANCE.
     */
    @Override
    public final Object create(ComponentContainer componentContainer) {
        ScheduledExecutorService scheduledExecutorService;
        switch (this.variantId) {
            case 5:
                return FirebasePerfRegistrar.a(componentContainer);
            case 14:
                return FirestoreRegistrar.a(componentContainer);
            case 15:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 16:
                scheduledExecutorService = (ScheduledExecutorService) ExecutorsRegistrar.c.get();
                break;
            case 17:
                scheduledExecutorService = (ScheduledExecutorService) ExecutorsRegistrar.b.get();
                break;
            default: {
                LazyValue lazyExecutor = ExecutorsRegistrar.a;
                return DefaultExecutor.INSTANCE;
            }
        }
        return scheduledExecutorService;
    }

    /**
     * Ignores variantId. It backs the requested surface with a new SurfaceTexture sized to the
     * request and provides it on ExecutorProvider's executor.
     */
    @Override
    public final void configureSurface(SurfaceRequest surfaceRequest) {
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        // Frames queued into the surface default to the requested width and height.
        surfaceTexture.setDefaultBufferSize(surfaceRequest.size.getWidth(), surfaceRequest.size.getHeight());
        // Detaching right after construction leaves the texture bound to no GL context, so a
        // consumer can later attach it to its own.
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // The Provider is given both the Surface and its SurfaceTexture, so it can reach each one
        // after the surface has been provided.
        surfaceRequest.provide(surface, ExecutorProvider.executor(), new Provider(0, surface, surfaceTexture));
    }
}

/*
 * Wraps one unit of deferred work as a Runnable: kind picks which job run() performs, and the four
 * Object fields carry that job's inputs, cast to different types per kind. The jobs are unrelated:
 * invoking a plugin method through the bridge, forwarding to SystemBars or WebXViewPlugin, binding
 * the barcode scanner's camera preview, and sending a Firestore count aggregation request. Others
 * schedule a transport event, write user metadata, load ads, relay Camera2 capture callbacks and
 * release a preview surface. Instance fields are final; the only shared state is static fields
 * touched by individual jobs, and every job runs on whatever thread calls run().
 */
package com.getcapacitor;

import adrequest.AdRequest;
import adunits.AdUnitResolver;
import aggregate.AggregateField;
import aggregate.FirestoreErrorCode;
import aggregate.FirestoreException;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import backendimpl.DecoratingBackend;
import backends.TransportBackend;
import callbacks.ScheduleCallback;

import cameraconfig.CameraConfigBuilder;
import cameraconfig.ConfigUtil;
import cameraconfig.ConfigValidator;
import cameraconfig.LensFacingFilter;
import cameraconfig.PreviewConfig;

import cameracore.AnalysisUseCase;
import cameracore.CameraLogger;
import cameracore.LensSelector;
import cameracore.PreviewUseCase;
import cameracore.SurfaceRequest;
import cameracore.TaskContinuation;

import capture.CaptureCallbackHolder;
import channels.ChannelTask;
import mlkit.vision.ConfigParam;

import com.jalvolia.capacitor.webxview.WebXViewPlugin;
import com.getcapacitor.plugin.SystemBars;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import core.FirestoreClient;
import core.Query;
import core.Target;
import crash.UserMetadata;
import datastore.Datastore;
import datastore.GrpcCallProvider;
import events.EventInternal;
import events.TransportContext;
import executor.AdExecutor;
import executor.AdOptions;
import functions.ContextSupplier;
import functions.ListenerNotifier;
import futures.PendingResult;
import holders.ConfigHolder;
import host.HostActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.logging.Logger;

import log.PluginLogger;
import marshalling.ProtoMarshaller;
import marshalling.ProtoMarshallers;
import metadata.MetadataStore;
import optionsad.OptionsAdExecutor;
import optionsad.OptionsAdLoadCallback;
import optionsload.OptionsAd;
import preview.CameraPreviewView;
import preview.PreviewScaleType;
import preview.TextureViewImplementation;

import protos.Aggregation;
import protos.CountAggregation;
import protos.FieldReference;
import protos.FirestoreMethods;
import protos.QueryTarget;
import protos.RunAggregationQueryRequest;
import protos.RunAggregationQueryResponse;
import protos.StructuredAggregationQuery;
import protos.StructuredQuery;

import queue.AsyncQueue;
import remote.RemoteStore;
import requests.AdRequestFactory;
import rpctypes.MethodType;
import app.scanner.BarcodeScanHandler;
import app.scanner.FirestoreCallback;
import scheduling.DefaultScheduler;
import serializer.RemoteSerializer;
import simplead.SimpleAdExecutor;
import simplead.SimpleAdLoadCallback;
import simpleload.SimpleAd;
import standardad.StandardAdExecutor;
import standardad.StandardAdLoadCallback;
import standardload.StandardAd;
import store.EventStore;
import surfaces.SurfaceFuture;

/**
 * Runnable whose work is chosen by {@code kind}; the other fields hold that work's inputs.
 */

public final class PluginTask
  implements
    Runnable
{

  /**
   * Branch selector for run(): 0 to 12 have their own cases, and any other value runs the
   * simple-ad load.
   */
  public final int kind;
  /**
   * Primary object of the job; the cases cast it to different types, so it must match kind.
   */
  public final Object owner;
  /**
   * Like owner, the label, extra and callback fields are raw inputs whose types depend on kind.
   * The label is not always a string, e.g. a list of aggregate fields for kind 3 or a
   * CaptureRequest for kinds 9 to 11.
   */
  public final Object label;
  public final Object extra;
  public final Object callback;

  /**
   * Argument order matters here: label comes before owner, unlike in the other constructors.
   */
  public PluginTask(
    int kind,
    String label,
    Object owner,
    Object extra,
    Object callback
  ) {
    this.kind = kind;
    this.owner = owner;
    this.label = label;
    this.extra = extra;
    this.callback = callback;
  }

  /**
   * Always builds a kind 4 task, with the activity stored in extra and the call in callback.
   */
  public PluginTask(
    WebXViewPlugin plugin,
    String className,
    PluginCall call,
    HostActivity activity
  ) {
    this.kind = 4;
    this.owner = plugin;
    this.label = className;
    this.callback = call;
    this.extra = activity;
  }

  /**
   * Generic form with kind last and label after extra.
   */
  public PluginTask(
    Object owner,
    Object extra,
    Object label,
    Object callback,
    int kind
  ) {
    this.kind = kind;
    this.owner = owner;
    this.extra = extra;
    this.label = label;
    this.callback = callback;
  }

  /**
   * Typed form for the ad-loading kinds, where label holds the ListenerNotifier.
   */
  public PluginTask(
    AdExecutor owner,
    AdOptions extra,
    PluginCall callback,
    ListenerNotifier label,
    int kind
  ) {
    this.kind = kind;
    this.owner = owner;
    this.extra = extra;
    this.callback = callback;
    this.label = label;
  }

  /**
   * Each case unpacks the fields by casting them for its kind, so a field of the wrong type fails
   * with ClassCastException when the task runs.
   */
  private void switchRunNext() {
    Bridge bridge;
    PluginCall call;
    e0_2 up;
    String methodName;
    switch (kind) {
      case 0:
        bridge = (Bridge) owner;
        up = (e0_2) extra;
        methodName = (String) label;
        call = (PluginCall) callback;
        try {
          // After up.a runs, a call whose f flag is set is kept in the bridge's w map under its c
          // value, the same map PermissionCallback reads pending calls from.
          up.a(call, methodName);
          if (call.f) {
            bridge.w.put(call.c, call);
          }
        } catch (f0_2 loadException) {
          // These two exception types are logged and swallowed; any other exception is logged and
          // rethrown wrapped in a RuntimeException, so it propagates out of run().
          PluginLogger.errorWithException("Unable to execute plugin method", loadException);
        } catch (t_2 ie) {
          PluginLogger.errorWithException("Unable to execute plugin method", ie);
        } catch (Exception ex) {
          PluginLogger.errorWithException("Serious error executing plugin", ex);
          throw new RuntimeException(ex);
        }
        break;
      case 1:
        SystemBars.e(
          (SystemBars) owner,
          (String) label,
          (String) extra,
          (PluginCall) callback
        );
        break;
      case 2:
        BarcodeScanHandler scanHandler = (BarcodeScanHandler) owner;
        PendingResult providerFuture = (PendingResult) extra;
        AnalysisUseCase analysisUseCase = (AnalysisUseCase) label;
        PluginCall call1 = ((FirestoreCallback) callback).call;
        Plugin plugin = scanHandler.plugin;

        try {
          // Any exception from reading the provider future reaches the catch below and rejects the
          // call.
          scanHandler.cameraProvider = (androidx.camera.lifecycle.e_2) providerFuture.get();

          // 相机选择器配置
          LinkedHashSet
            cameraSelectorsAdapter =
            new LinkedHashSet();
          int cameraLensInt = scanHandler.scanConfig.lensFacing;

          // The only lens value checked as invalid is -1; the selector then filters on exactly the
          // configured lens facing.
          ConfigParam.require(
            "The specified lens facing is invalid.",
            cameraLensInt != -1
          );

          cameraSelectorsAdapter.add(new LensFacingFilter(cameraLensInt));

          LensSelector lensSelector = new LensSelector(
            cameraSelectorsAdapter
          );

          scanHandler.previewView = new CameraPreviewView(plugin.getActivity());
          scanHandler.previewView.setLayoutParams(
            new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT
            )
          );

          scanHandler.previewView.setScaleType(PreviewScaleType.FILL_CENTER);
          scanHandler.previewView.setBackgroundColor(Color.BLACK);
          // Add preview view to container behind WebView
          ViewGroup parent = (ViewGroup) plugin
            .getBridge()
            .k.getParent();

          // Index 0 makes the preview the first child of the parent, so it is drawn before, and
          // therefore under, the later children.
          parent.addView(scanHandler.previewView, 0);

          // Builds preview
          ConfigHolder holder = new ConfigHolder(2);
          PreviewConfig previewConfig = new PreviewConfig(
            ConfigUtil.from((CameraConfigBuilder) holder.value)
          );
          ConfigValidator.validate(previewConfig);
          PreviewUseCase useCase = new PreviewUseCase(previewConfig);

          useCase.surfaceProviderExecutor = PreviewUseCase.DEFAULT_SURFACE_PROVIDER_EXECUTOR;

          // Binds preview view
          useCase.setSurfaceProvider(
            scanHandler.previewView.getSurfaceProvider()
          );

          // The binding result goes into a static field, so it is shared by every handler and
          // replaced on each new bind.
          BarcodeScanHandler.boundCamera =
            scanHandler.cameraProvider.a(
                (androidx.lifecycle.t_2) plugin.getContext(),
                lensSelector,
                useCase,
                analysisUseCase
              );

          // The call is resolved only after the preview is added and the camera bound; any earlier
          // failure is logged under the BarcodeScanner tag and rejects with the exception message.
          call1.resolve();
        } catch (Exception ex) {
          PluginLogger.errorWithTagAndThrowable("BarcodeScanner", ex.getMessage(), ex);
          call1.reject(ex.getMessage(), null, null, null);
        }
        break;
      case 3:
        androidx.camera.lifecycle.c_2 that5 = (androidx.camera.lifecycle.c_2) owner;
        Query config = (Query) extra;
        List fieldsList =
          (List) label;
        TaskCompletionSource completionSource =
          (TaskCompletionSource) callback;

        RemoteStore remoteStore = (
            (FirestoreClient) that5.f
          ).remoteStore;
        Task task;

        // When the network can't be used, no request is built and the task fails at once with
        // UNAVAILABLE.
        if (remoteStore.canUseNetwork) {
          Datastore firestoreClient = (Datastore
          ) remoteStore.datastore;
          RemoteSerializer channel = firestoreClient.serializer;
          Target target;
          // The query's target is computed once and memoized; locking on the query keeps
          // concurrent callers from computing it twice.
          synchronized (config) {
            if (config.memoizedTarget == null) {
              config.memoizedTarget = config.toTarget(config.definition);
            }
            target = config.memoizedTarget;
          }
          // The encoded target supplies both the structured query copied into the aggregation
          // query and the parent path of the request.
          QueryTarget clientQuery = channel.encodeTarget(target);

          // Map non-duplicate aliases to original aliases.
          Map<String, String> aliasMap = new HashMap<>();
          com.google.protobuf.c0_2 aggregationQueryBuilder = StructuredAggregationQuery.newBuilder();
          StructuredQuery structuredQuery = clientQuery.getStructuredQuery();
          aggregationQueryBuilder.m();
          StructuredAggregationQuery.setStructuredQuery(
            (StructuredAggregationQuery) aggregationQueryBuilder.b,
            structuredQuery
          );
          // Add aggregations.
          ArrayList aggregations = new ArrayList();
          int aliasNum = 1;
          Set<String> aliasSetList = new HashSet();
          // Example: aliases [a, b, a] give aggregate_1 to a and aggregate_2 to b; the repeated a
          // is skipped and does not consume a number.
          for (AggregateField output : (List<AggregateField>) fieldsList) {
            String alias = output.alias;
            if (aliasSetList.contains(alias)) {
              continue;
            } else {
              aliasSetList.add(alias);
            }
            String serverAlias = "aggregate_" + aliasNum;
            aliasMap.put(serverAlias, alias);
            aliasNum++;

            com.google.protobuf.c0_2 aggregationBuilder = Aggregation.newBuilder();

            com.google.protobuf.c0_2 fieldReferenceBuilder = FieldReference.newBuilder();
            fieldReferenceBuilder.m();
            FieldReference.setFieldPath((FieldReference) fieldReferenceBuilder.b, "");
            FieldReference fieldReference = (FieldReference) fieldReferenceBuilder.i();

            if (!(output instanceof AggregateField)) {
              throw new RuntimeException("Unsupported aggregation");
            }
            // Every field becomes a count aggregation tagged with its server alias.
            CountAggregation count = CountAggregation.getDefaultInstance();

            aggregationBuilder.m();
            Aggregation.setCount((Aggregation) aggregationBuilder.b, count);
            aggregationBuilder.m();
            Aggregation.setAlias((Aggregation) aggregationBuilder.b, serverAlias);
            aggregations.add((Aggregation) aggregationBuilder.i());
          }
          // Add aggregations to the structured query.
          aggregationQueryBuilder.m();
          StructuredAggregationQuery.addAllAggregations(
            (StructuredAggregationQuery) aggregationQueryBuilder.b,
            aggregations
          );
          StructuredAggregationQuery structuredAggregationQuery =
            (StructuredAggregationQuery) aggregationQueryBuilder.i();
          com.google.protobuf.c0_2 requestBuilder = RunAggregationQueryRequest.newBuilder();
          String parentPath = clientQuery.getParent();
          requestBuilder.m();
          RunAggregationQueryRequest.setParent(
            (RunAggregationQueryRequest) requestBuilder.b,
            parentPath
          );
          requestBuilder.m();
          RunAggregationQueryRequest.setStructuredAggregationQuery(
            (RunAggregationQueryRequest) requestBuilder.b,
            structuredAggregationQuery
          );
          GrpcCallProvider callProvider = firestoreClient.callProvider;
          com.google.android.gms.common.api.internal.h0_2 method = FirestoreMethods.runAggregationQueryMethod;
          // The method object is created lazily with double-checked locking: the static field is
          // read again inside the class lock, so only the first caller builds it and later calls
          // reuse it.
          if (method == null) {
            synchronized (FirestoreMethods.class) {
              method =
                FirestoreMethods.runAggregationQueryMethod;
              if (method == null) {
                // It is registered as server-streaming under the google.firestore.v1.Firestore
                // service, with request and response marshallers built from the default message
                // instances.
                MethodType methodType = MethodType.SERVER_STREAMING;
                String fullMethodName =
                  com.google.android.gms.common.api.internal.h0_2.d(
                    "google.firestore.v1.Firestore",
                    "RunAggregationQuery"
                  );
                RunAggregationQueryRequest defaultRequest = RunAggregationQueryRequest.getDefaultInstance();
                com.google.protobuf.v_2 extensionRegistry = ProtoMarshallers.extensionRegistry;
                ProtoMarshaller requestMarshaller = new ProtoMarshaller(defaultRequest);
                RunAggregationQueryResponse defaultResponse = RunAggregationQueryResponse.getDefaultInstance();
                ProtoMarshaller responseMarshaller = new ProtoMarshaller(defaultResponse);
                method =
                  FirestoreMethods.runAggregationQueryMethod =
                    new com.google.android.gms.common.api.internal.h0_2(
                      methodType,
                      fullMethodName,
                      requestMarshaller,
                      responseMarshaller,
                      true
                    );
              }
            }
          }
          RunAggregationQueryRequest request = (RunAggregationQueryRequest) requestBuilder.i();

          TaskCompletionSource taskCompletionSource =
            new TaskCompletionSource<>();

          // The request is issued only after the channel task completes, through a continuation on
          // the channel queue's executor; the completion listener receives taskCompletionSource
          // and the request.
          ChannelTask channelTask = callProvider.channelTask;
          ((Task) channelTask.task)
            .continueWithTask(
              ((AsyncQueue) channelTask.queue).executor,
              new TaskContinuation(18, channelTask, method)
            )
            .addOnCompleteListener(
              callProvider.asyncQueue.executor,
              new com.google.firebase.storage.t_2(
                callProvider,
                taskCompletionSource,
                request
              )
            );

          // The response is processed on the worker queue by a continuation that is also given
          // aliasMap, the server-alias to original-alias pairs built above.
          task = taskCompletionSource
            .getTask()
            .continueWith(
              firestoreClient.workerQueue.executor,
              new TaskContinuation(17, firestoreClient, aliasMap)
            );
        } else {
          task =
            Tasks.forException(
              new FirestoreException(
                "Failed to get result from server.",
                FirestoreErrorCode.UNAVAILABLE
              )
            );
        }

        // Both branches end here: the success or failure of task goes to listeners built around
        // the caller's completionSource.
        task
          .addOnSuccessListener(
            new com.google.firebase.storage.q_2(1, completionSource)
          )
          .addOnFailureListener(
            new com.google.firebase.storage.r_2(1, completionSource)
          );
        break;
      case 4:
        WebXViewPlugin.runWithActivity(
          (WebXViewPlugin) owner,
          (String) label,
          (PluginCall) callback,
          (Activity) extra
        );
        break;
      case 5:
        DefaultScheduler scheduler = (DefaultScheduler) owner;
        TransportContext data = (TransportContext) extra;
        String backendName = data.backendName;
        ScheduleCallback resultProc = (ScheduleCallback) label;
        EventInternal eventProc = (EventInternal) callback;
        // Warnings from both failure paths go to the scheduler's static logger.
        Logger transportLogger = DefaultScheduler.LOGGER;

        try {
          TransportBackend backend = scheduler.backendRegistry.get(backendName);

          // An unregistered backend name is reported to the callback as an
          // IllegalArgumentException rather than thrown.
          if (backend == null) {
            String msg =
              "Transport backend '" +
              backendName +
              "' is not registered";
            transportLogger.warning(msg);
            resultProc.onScheduled(new IllegalArgumentException(msg));
          } else {
            // The event is decorated by the backend before the guarded store operation, and the
            // callback gets null only after runGuarded returns without throwing.
            EventInternal decoratedEvent = ((DecoratingBackend) backend).decorate(eventProc);

            ((EventStore) scheduler.guard).runGuarded(
              new h_2(scheduler, data, decoratedEvent, 3)
            );
            resultProc.onScheduled(null);
          }
        } catch (Exception e) {
          // Any exception, including one from the store, is logged and passed to the callback
          // instead of escaping run().
          transportLogger.warning("Error scheduling event " + e.getMessage());
          resultProc.onScheduled(e);
        }
        break;
      case 6:
        UserMetadata userMetadata = (UserMetadata) owner;
        String eventName = (String) label;
        Map immutableAttributes = (Map) extra;
        List immutableEvents = (List) callback;

        MetadataStore logger = (MetadataStore) userMetadata.store;
        AtomicMarkableReference uidRef =
          (AtomicMarkableReference) userMetadata.userIdRef;

        // 仅当 uid 不为空时才设置它。
        if ((String) uidRef.getReference() != null) {
          logger.writeUserId(eventName, (String) uidRef.getReference());
        }
        // Attributes and events are written only when non-empty, so an empty map or list causes no
        // write; attributes are written with false as the third argument.
        if (!immutableAttributes.isEmpty()) {
          logger.writeAttributes(
            eventName,
            immutableAttributes,
            false
          );
        }
        if (!immutableEvents.isEmpty()) {
          logger.writeEvents(eventName, immutableEvents);
        }
        break;
      case 7:
        StandardAdExecutor standardExecutor =
          (StandardAdExecutor) owner;
        AdOptions request =
          (AdOptions) extra;
        PluginCall call2 = (PluginCall) callback;
        ListenerNotifier adapter =
          (ListenerNotifier) label;

        // The ad unit string is resolved from the options, the built request, the executor config
        // and the context supplier's context. Loading uses the activity context from a separate
        // supplier. This branch has no try block, unlike kind 8 and the default case, so an
        // exception here escapes run() instead of rejecting the call.
        AdRequest recognitionModelOptions = AdRequestFactory.create(
          request
        );

        String effectiveModelName = AdUnitResolver.resolve(
          request,
          recognitionModelOptions,
          standardExecutor.config,
          (Context) standardExecutor.contextSupplier.get()
        );
        Context activityContext = (Context) standardExecutor.activitySupplier.get();

        StandardAdLoadCallback standardCallback = new StandardAdLoadCallback(
          call2,
          adapter
        );
        StandardAd
          .load(
          activityContext,
          effectiveModelName,
          recognitionModelOptions,
          standardCallback
        );
        break;
      case 8:
        AdExecutor optionsExecutor =
          (OptionsAdExecutor) owner;
        AdOptions request2 = (AdOptions) extra;
        PluginCall call3 = (PluginCall) callback;
        ListenerNotifier adapter2 = (ListenerNotifier) label;
        ContextSupplier contextSupplier = optionsExecutor.contextSupplier;

        // Any exception while building the request, resolving or starting the load rejects the
        // call with its localized message and the exception itself. The same context supplier is
        // read for both resolving and loading.
        try {
          recognitionModelOptions =
            AdRequestFactory.create(request2);

          effectiveModelName = AdUnitResolver.resolve(
            request2,
            recognitionModelOptions,
            optionsExecutor.config,
            (Context) contextSupplier.get()
          );

          OptionsAdLoadCallback optionsCallback =
            new OptionsAdLoadCallback(
              call3,
              adapter2,
              request2
            );
          OptionsAd.load(
            (Context) contextSupplier.get(),
            effectiveModelName,
            recognitionModelOptions,
            optionsCallback
          );
        } catch (Exception e) {
          call3.reject(
            e.getLocalizedMessage(),
            null,
            e,
            null
          );
        }
        break;
      case 9:
        // Kinds 9 to 11 relay a Camera2 capture event unchanged to the holder's callback, on the
        // thread running this task: 9 for completed, 10 for progressed, 11 for failed.
        CaptureCallbackHolder captureHolder = (CaptureCallbackHolder) owner;
        CameraCaptureSession session = (CameraCaptureSession) extra;
        CaptureRequest captureRequest = (CaptureRequest) label;
        TotalCaptureResult totalResult = (TotalCaptureResult) callback;

        ((
            CameraCaptureSession.CaptureCallback
          ) captureHolder.callback).onCaptureCompleted(session, captureRequest, totalResult);
        break;

      case 10:
        captureHolder = (CaptureCallbackHolder) owner;
        session = (CameraCaptureSession) extra;
        captureRequest = (CaptureRequest) label;
        CaptureResult partialResult = (CaptureResult) callback;

        ((
            CameraCaptureSession.CaptureCallback
          ) captureHolder.callback).onCaptureProgressed(session, captureRequest, partialResult);
        break;
      case 11:
        captureHolder = (CaptureCallbackHolder) owner;
        session = (CameraCaptureSession) extra;
        captureRequest = (CaptureRequest) label;

        CaptureFailure failure = (CaptureFailure) callback;
        ((
            CameraCaptureSession.CaptureCallback
          ) captureHolder.callback).onCaptureFailed(session, captureRequest, failure);
        break;
      case 12:
        TextureViewImplementation textureViewImpl = (TextureViewImplementation) owner;
        Surface originalSurface = (Surface) extra;
        SurfaceFuture surfaceFuture =
          (SurfaceFuture) label;
        SurfaceRequest surfaceRequest =
          (SurfaceRequest) callback;

        CameraLogger.debug(
          "TextureViewImpl",
          "Safe to release surface."
        );

        h_2 mSurfaceReleaseFuture =
          textureViewImpl.surfaceReleaseFuture;
        // If the view still has a release future, its a() is called and the field cleared before
        // the surface itself is released.
        if (mSurfaceReleaseFuture != null) {
          mSurfaceReleaseFuture.a();
          textureViewImpl.surfaceReleaseFuture =
            null;
        }
        originalSurface.release();
        // The view's surfaceFuture and surfaceRequest are cleared only if they still hold the
        // objects this task captured, so a newer surface set up meanwhile is left in place.
        if (textureViewImpl.surfaceFuture == surfaceFuture) {
          textureViewImpl.surfaceFuture =
            null;
        }
        if (textureViewImpl.surfaceRequest == surfaceRequest) {
          textureViewImpl.surfaceRequest =
            null;
        }
        break;
      default:
        // Any kind not listed above loads the simple ad, with the same error handling as kind 8.
        AdExecutor simpleExecutor = (SimpleAdExecutor) owner;
        AdOptions request3 =
          (AdOptions) extra;
        PluginCall call4 =
          (PluginCall) callback;
        ListenerNotifier adapter3 =
          (ListenerNotifier) label;
        ContextSupplier simpleContextSupplier = simpleExecutor.contextSupplier;

        try {
          AdRequest cfg =
            AdRequestFactory.create(
              request3
            );
          String modelPath =
              AdUnitResolver.resolve(
              request3,
              cfg,
              simpleExecutor.config,
              (Context) simpleContextSupplier.get()
            );
          SimpleAdLoadCallback simpleCallback =
            new SimpleAdLoadCallback(
              call4,
              adapter3
            );
          SimpleAd.load(
            (Context) simpleContextSupplier.get(),
            modelPath,
            cfg,
            simpleCallback
          );
        } catch (Exception e) {
          call4.reject(
            e.getLocalizedMessage(),
            null,
            e,
            null
          );
        }
        break;
    }
  }

  @Override
  public final void run() {
    // All work happens in switchRunNext, on the thread that calls run().
    switchRunNext();
  }
}

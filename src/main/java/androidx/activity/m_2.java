/*
 * A Runnable that carries a target, an int index and a value, and on run performs one of nine
 * actions chosen by kind. The two constructors take the same values in different argument orders
 * and store them in the same fields. The actions deliver activity results through an n_2 registry,
 * report a failed IntentSender send, forward indexed events and states, log and route stream data,
 * switch a camera torch, and forward camera capture-abort and device-error callbacks.
 */
package androidx.activity;

import app.adapters.CameraOperationException;
import app.adapters.ListenerRef;
import app.firebase.support.MultiCallbackAdapter;

import android.content.Intent;
import android.content.IntentSender;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

import camera.CameraControlHandle;
import camera.CaptureCallbackWrapper;
import camera.StateCallbackWrapper;
import camera.TorchManager;

import com.google.android.gms.common.api.internal.h1_2;

import dispatch.DispatchState;
import dispatch.IndexedDispatcher;

import events.EventData;

import futures.FutureCompleter;

import listeners.IndexedListener;

import logging.Logger;

import results.ResultCallback;
import results.ResultEntry;

import streams.StreamObserver;

public final class m_2 implements Runnable {
    public final int c;
    public final int a;

    public final Object b;

    public final Object d;

    public m_2(Object target, int index, Object value, int kind) {
        this.a = kind;
        this.b = target;
        this.c = index;
        this.d = value;
    }

    @Override
    public final void run() {
        // Every kind reads c as the index and d as the value. What they mean depends on the kind.
        int index = this.c;
        Object value = this.d;
        switch (this.a) {
            case 0:
                n_2 registry = (n_2) this.b;
                Object result = ((MultiCallbackAdapter) value).target;
                // Map a turns a request code into its key. An unknown code drops the result
                // without any effect.
                String key = (String) registry.a.get(index);
                if (key != null) {
                    ResultEntry entry = (ResultEntry) registry.e.get(key);
                    ResultCallback callback = entry != null ? entry.callback : null;
                    // With no live callback, the key is removed from g, the bundle that h_2 saves
                    // as pending results, and the result is parked in f under the key.
                    if (callback == null) {
                        registry.g.remove(key);
                        registry.f.put(key, result);
                        return;
                    } else {
                        // The callback fires only if the key was still in the launched set d.
                        // Removing the key first means a second result for the same key is not
                        // delivered.
                        if (registry.d.remove(key)) {
                            callback.onResult(result);
                            return;
                        }
                        return;
                    }
                }
                return;
            case 1:
                n_2 resultRegistry = (n_2) this.b;
                IntentSender.SendIntentException sendIntentException = (IntentSender.SendIntentException) value;
                // A failed send is reported as an ordinary result for that index, with result code 0
                // and the exception carried in the Intent.
                Intent intent = new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendIntentException);
                resultRegistry.a(index, 0, intent);
                return;
            case 2:
                ((IndexedListener) ((ListenerRef) this.b).listener).onEvent(index, value);
                return;
            case 3:
                Object[] args = new Object[3];
                // Field d of the h1_2 target holds the observer that receives the stream.
                StreamObserver observer = (StreamObserver) ((h1_2) this.b).d;
                String simpleName = observer.getClass().getSimpleName();
                args[0] = Integer.valueOf(System.identityHashCode(observer));
                args[1] = Integer.valueOf(index);
                args[2] = value;
                // The log uses level 1 with the observer's class name as the tag. For example,
                // index 2 logs "Stream received (2): " followed by the value.
                Logger.log(1, simpleName, "(%x) Stream received (%s): %s", args);
                // Only index 1 goes to onPrimaryStream. Any other index, including 0, goes to
                // onSecondaryStream.
                if (index == 1) {
                    observer.onPrimaryStream(value);
                    return;
                } else {
                    observer.onSecondaryStream(value);
                    return;
                }
            case 4:
                ((IndexedDispatcher) this.b).dispatchEvent(index, (EventData) value);
                return;
            case 5:
                ((IndexedDispatcher) this.b).dispatchState(index, (DispatchState) value);
                return;
            case 6:
                TorchManager torch = (TorchManager) this.b;
                FutureCompleter completer = (FutureCompleter) value;
                // With no flash unit, the request fails at once and the torch state is left alone.
                // A null completer means nobody is told of the failure.
                if (!torch.hasFlashUnit) {
                    if (completer != null) {
                        completer.fail(new IllegalStateException("No flash unit"));
                        return;
                    }
                    return;
                }
                // An inactive camera first resets the reported torch state to 0 and then fails the
                // request.
                if (!torch.active) {
                    torch.updateTorchState(0);
                    if (completer != null) {
                        completer.fail(new CameraOperationException("Camera is not active."));
                        return;
                    }
                    return;
                }
                CameraControlHandle control = torch.control;
                // index is the torch mode: 0 is off and any other value is on. The same int goes
                // to both setTorch and updateTorchState.
                torch.torchEnabled = index != 0;
                control.setTorch(index);
                torch.updateTorchState(index);
                // Only one request is tracked. An earlier completer is failed before the new one
                // replaces it, so at most one caller waits on the torch.
                FutureCompleter previous = torch.pendingCompleter;
                if (previous != null) {
                    previous.fail(new CameraOperationException("There is a new enableTorch being set"));
                }
                torch.pendingCompleter = completer;
                return;
            case 7:
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackWrapper) this.b).callback).onCaptureSequenceAborted((CameraCaptureSession) value, index);
                return;
            default:
                ((CameraDevice.StateCallback) ((StateCallbackWrapper) this.b).callback).onError((CameraDevice) value, index);
                return;
        }
    }

    /**
     * Stores the same fields as the first constructor, but takes value before index.
     */
    public m_2(Object target, Object value, int index, int kind) {
        this.a = kind;
        this.b = target;
        this.d = value;
        this.c = index;
    }
}

package adservices

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.view.InputEvent
import androidx.lifecycle.o_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.ContinuationCallback

/**
 * Measurement APIs backed by the platform [MeasurementManager].
 *
 * @property mMeasurementManager The platform manager the calls are handed to.
 */
abstract class MeasurementApi(val mMeasurementManager: MeasurementManager) {

    open suspend fun deleteRegistrations(request: DeletionRequest) {
        // Fails with a NullPointerException once the continuation has been set up.
        suspendCancellableCoroutine<Unit> {
            throw NullPointerException()
        }
    }

    /**
     * Suspends until ContinuationCallback resumes cont with the status the platform reports;
     * cancelling the caller cancels the wait.
     */
    open suspend fun getStatus(): Int =
        suspendCancellableCoroutine { cont ->
            mMeasurementManager.getMeasurementApiStatus(
                InlineExecutor(0),
                ContinuationCallback(cont)
            )
        }

    /**
     * event may be null. Suspends until the platform callback resumes cont; the resumed value is
     * discarded.
     */
    open suspend fun registerSource(
        uri: Uri,
        event: InputEvent?
    ) {
        suspendCancellableCoroutine<Any?> { cont ->
            mMeasurementManager.registerSource(
                uri,
                event,
                InlineExecutor(0),
                ContinuationCallback(cont),
            )
        }
    }

    /**
     * Ignores request; runs the block from o_2 bound to this inside a child scope, and returns
     * only when it and all its children finish.
     */
    open suspend fun executeInContext(request: RegistrationRequest) {
        @Suppress("UNCHECKED_CAST")
        coroutineScope(o_2(this, null, 1) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Same suspension pattern as registerSource, without an input event; the resumed value is
     * discarded.
     */
    open suspend fun registerTrigger(trigger: Uri) {
        suspendCancellableCoroutine<Any?> { cont ->
            mMeasurementManager.registerTrigger(
                trigger,
                InlineExecutor(0),
                ContinuationCallback(cont),
            )
        }
    }

    open suspend fun registerWebSources(settings: SettingsSource) {
        // Fails with a NullPointerException once the continuation has been set up.
        suspendCancellableCoroutine<Unit> {
            throw NullPointerException()
        }
    }

    open suspend fun registerWebTrigger(req: WebTriggerRequest) {
        // Fails with a NullPointerException once the continuation has been set up.
        suspendCancellableCoroutine<Unit> {
            throw NullPointerException()
        }
    }
}

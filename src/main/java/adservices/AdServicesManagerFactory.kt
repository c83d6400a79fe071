/*
 * Builds the AdServices wrapper picked by kind, always from the constructor's context rather than
 * invoke's argument: kind 0 wraps MeasurementManager, kind 1 wraps TopicsManager with 0, any other
 * kind with 1.
 */
package adservices

import android.adservices.measurement.MeasurementManager
import android.adservices.topics.TopicsManager
import android.content.Context
import encryption.TopicsApi

/**
 * Creates the AdServices manager selected by [kind] for [context].
 */
class AdServicesManagerFactory(private val context: Context, private val kind: Int) : Function1<Context, Any> {

    override fun invoke(p1: Context): Any {
        return when (kind) {
            0 -> ProtoIterable(MeasurementManager.get(context))
            1 -> TopicsApi(TopicsManager.get(context), 0)
            else -> TopicsApi(TopicsManager.get(context), 1)
        }
    }
}

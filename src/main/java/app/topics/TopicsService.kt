/*
 * Holds a k3.g_2, and through create picks how to build one from the Android level and the numbers
 * from f3.b_2.a and f3.a_2.a. On Tiramisu or later, extensions.a() selects k3.e_2 over the
 * TopicsManager system service with 2, 4 or 3. Otherwise, on S or S_V2 only, extServices.a()
 * selects j3.b_2 with 1 or 2. When no branch yields a service, create returns null, and
 * fetchTopics passes this instance and the request into ej.l_2.
 */
package app.topics

import android.adservices.topics.TopicsManager
import android.content.Context
import android.os.Build
import android.util.Log

class TopicsService(@JvmField val service: k3.g_2) {
    fun fetchTopics(request: k3.b_2) =
        ha.c_2.e(cj.f0_2.c(cj.f0_2.b(hj.o_2.a), ej.l_2(this, request, null, 4), 3))

    companion object {
        @JvmStatic
        fun create(context: Context): TopicsService? {
            var service: k3.g_2? = null
            val sdkInt = Build.VERSION.SDK_INT
            val extensions = f3.b_2.a

            // Thresholds are tested from highest down, so a value of 12 takes this branch with 2
            // rather than the one for 5 and above. Below Tiramisu the value counts as 0 and skips
            // all three branches.
            if (
                (if (sdkInt >= Build.VERSION_CODES.TIRAMISU) extensions.a() else 0) >= 11
            ) {
                service = k3.e_2(
                    context.getSystemService(TopicsManager::class.java),
                    2,
                )
            } else if (
                (if (sdkInt >= Build.VERSION_CODES.TIRAMISU) extensions.a() else 0) >= 5
            ) {
                service = k3.e_2(
                    context.getSystemService(TopicsManager::class.java),
                    4
                )
            } else if (
                (if (sdkInt >= Build.VERSION_CODES.TIRAMISU) extensions.a() else 0) == 4
            ) {
                // Only exactly 4 lands here, and values 1 to 3 fall through to the S checks.
                service = k3.e_2(
                    context.getSystemService(TopicsManager::class.java),
                    3
                )
            } else {
                // On levels other than S and S_V2 this number counts as 0, so neither branch
                // matches and service stays null.
                val extServices = f3.a_2.a
                if (
                    (if (sdkInt == Build.VERSION_CODES.S || sdkInt == Build.VERSION_CODES.S_V2) extServices.a() else 0) >= 11
                ) {
                    service = try {
                        // NoClassDefFoundError is caught, so when the classes are missing create
                        // gets null and a debug log instead of a crash.
                        j3.b_2(context, 1).invoke(context) as k3.g_2?
                    } catch (e: NoClassDefFoundError) {
                        // The adservices classes are missing at runtime
                        val version = Build.VERSION.SDK_INT
                        Log.d(
                            "TopicsManager",
                            "Unable to find adservices code, check manifest for uses-library tag, versionS=" +
                                (if (version == Build.VERSION_CODES.S || version == Build.VERSION_CODES.S_V2) extServices.a() else 0)
                        )
                        null
                    }
                } else if (
                    (if (sdkInt == Build.VERSION_CODES.S || sdkInt == Build.VERSION_CODES.S_V2) extServices.a() else 0) >= 9
                ) {
                    service = try {
                        j3.b_2(context, 2).invoke(context) as k3.g_2?
                    } catch (e: NoClassDefFoundError) {
                        // The adservices classes are missing at runtime
                        val version = Build.VERSION.SDK_INT
                        Log.d(
                            "TopicsManager",
                            "Unable to find adservices code, check manifest for uses-library tag, versionS=" +
                                (if (version == Build.VERSION_CODES.S || version == Build.VERSION_CODES.S_V2) extServices.a() else 0)
                        )
                        null
                    }
                }
            }

            return service?.let { TopicsService(it) }
        }
    }
}

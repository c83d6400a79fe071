/*
 * Wraps Log calls under the FirebaseCrashlytics tag behind a level check, and finds the entry for
 * the running process. getCurrentProcess asks getSameUidProcesses for every running process with
 * the app's uid and returns the one whose pid matches. If none matches, it builds an entry from
 * the platform process name, with importance 0 and the flag false. instance and alternateInstance
 * are two separate objects.
 */
package crashlytics.process

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import android.util.Log

class ProcessHelper {
    fun debug(message: String) {
        if (isLoggable(Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
    }

    fun verbose(message: String) {
        if (isLoggable(Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
    }

    fun warn(message: String, cause: Exception?) {
        if (isLoggable(Log.WARN)) {
            Log.w("FirebaseCrashlytics", message, cause)
        }
    }

    fun isLoggable(level: Int): Boolean {
        // INFO and higher always pass, while DEBUG and VERBOSE pass only if Log.isLoggable allows
        // them for the tag. For example, WARN (5) is at least INFO (4), so it passes at once.
        return Log.INFO <= level || Log.isLoggable("FirebaseCrashlytics", level)
    }

    fun getCurrentProcess(context: Context): oc.d2_2 {
        val pid = Process.myPid()
        val processes = getSameUidProcesses(context)
        val currentProcess: oc.d2_2? =
            processes.firstOrNull { processInfo -> (processInfo as oc.a1_2).b == pid }

        return if (currentProcess != null) {
            currentProcess
        } else {
            // Above Tiramisu the name comes from myProcessName, and from P through Tiramisu it
            // comes from getProcessName with null turned into an empty string. Earlier levels get
            // an empty string.
            val name: String = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
                Process.myProcessName()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Application.getProcessName() ?: ""
            } else {
                ""
            }
            oc.z0_2().apply {
                a = name
                b = pid
                c = 0
                d = false
                // e collects one bit per primitive field set above
                e = (e.toInt() or 1 or 2 or 4).toByte()
            }.a()
        }
    }

    companion object {
        @JvmField
        val instance: ProcessHelper = ProcessHelper()
        @JvmField
        val alternateInstance: ProcessHelper = ProcessHelper()

        @JvmStatic
        fun getSameUidProcesses(context: Context): ArrayList<oc.d2_2> {
            val thisUid = context.applicationInfo.uid
            val thisProcessName = context.getApplicationInfo().processName
            val activityManager: ActivityManager? =
                context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // A missing ActivityManager or a null list gives an empty result, which sends
            // getCurrentProcess to its fallback.
            val runningProcesses = activityManager?.runningAppProcesses ?: emptyList()
            return runningProcesses.filterNotNull()
                .filter { process -> process.uid == thisUid }
                .map { process ->
                    oc.z0_2().apply {
                        // A single process with a null name throws and aborts the whole list.
                        a = process.processName ?: throw NullPointerException("Null processName")
                        b = process.pid
                        e = (e.toInt() or 1).toByte()
                        c = process.importance
                        e = (e.toInt() or 2).toByte()
                        // d is true only for the process whose name equals the application's
                        // default process name.
                        d = a == thisProcessName
                        e = (e.toInt() or 4).toByte()
                    }.a()
                }.let { processes -> ArrayList<oc.d2_2>(processes) }
        }
    }
}

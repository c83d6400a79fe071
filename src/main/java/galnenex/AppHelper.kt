/*
 * Packs many small callback, factory and supplier roles into one class, and selector, fixed at
 * construction, is the only instance state. create() and zza() switch on selector, while the other
 * overrides ignore it, so one instance answers every interface the same way whichever selector it
 * holds. The companion keeps preset instances for selectors 19 and 23 to 29, so callers can reuse
 * one instance per zza branch. It also holds static helpers for byte and JSON conversion,
 * class-file path checks, asset copying, style loading and SQLite change counts.
 */
package galnenex

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.GestureDetector
import android.view.ViewConfiguration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.bridge.BridgeSettings
import app.firestore.convert.DynamiteModuleLoader
import app.firestore.convert.ModuleSelection
import app.firestore.convert.ModuleVersions
import attrs.AttributeResolver
import auth.AuthTokenProvider
import com.getcapacitor.JSArray
import com.google.android.gms.internal.firebase_auth_api.zzac
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzpi
import com.google.android.gms.internal.measurement.zzqy
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import components.InstanceCreator
import app.firebase.support.ConfigHolder
import crypto.KeyFactoryProvider
import errors.StatusException
import events.EventLogger
import flags.FlagRegistry
import flags.FlagSupplier
import gestures.GestureListenerAdapter
import holders.InstanceHolder
import listeners.StateListener
import mlkit.vision.ConfigParam
import net.zetetic.database.sqlcipher.SQLiteCursor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import paths.FilePath
import paths.ImmutableBytes
import pathsupport.ResourcePaths
import pathsupport.Separators
import receivers.ValueReceiver
import results.ResultListener
import shapes.LoaderCallback
import shapes.MaterialLoader
import streams.StreamCopier
import styles.StyleableAttrs
import camera.b1_2
import timing.TimeSource
import values.ValueHolder
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.Provider

/** Multi-purpose helper whose behaviour is chosen by [selector].  */
class AppHelper(val selector: Int)
    : Continuation<Any?, Any>,
    EventLogger,
    KeyFactoryProvider,
    InstanceCreator,
    ValueReceiver,
    StateListener,
    ResultListener,
    DynamiteModuleLoader,
    TimeSource,
    FlagSupplier {

    /**
     * Fixes selector at 20 and builds a GestureDetector bound to this helper after reading the
     * scaled touch slop; neither result is stored, and bridgeSettings is not read.
     */
    constructor(context: Context, bridgeSettings: BridgeSettings) : this(20) {
        ViewConfiguration.get(context).getScaledTouchSlop()
        GestureDetector(context, GestureListenerAdapter(this))
    }

    /**
     * Writes a debug line only when the FirebaseCrashlytics tag is loggable at DEBUG; the bundle
     * itself is not read or forwarded.
     */
    override fun onEvent(bundle: Bundle) {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d(
                "FirebaseCrashlytics",
                "Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
                null
            )
        }
    }


    /**
     * A non-null value of any type other than ValueHolder makes this cast throw
     * ClassCastException; null passes.
     */
    override fun onValue(value: Any?) {
        val holder = value as ValueHolder?
    }

    /**
     * With a null provider the default provider lookup is used, otherwise only the given provider
     * is asked; an unknown algorithm throws NoSuchAlgorithmException on both paths.
     */
    @Throws(NoSuchAlgorithmException::class)
    override fun getInstance(algorithm: String, provider: Provider?): Any {
        if (provider == null) {
            return KeyFactory.getInstance(algorithm)
        }
        return KeyFactory.getInstance(algorithm, provider)
    }

    /**
     * Milliseconds since boot, counting deep sleep, so values are only meaningful as differences
     * within one boot.
     */
    override fun elapsedTime(): Long {
        return SystemClock.elapsedRealtime()
    }

    /**
     * Selector 7 calls container.a with ExecutionBlock and returns a new InstanceHolder(0); 8
     * wraps the AuthTokenProvider obtained from container.c in a ConfigHolder; every other
     * selector delegates to AnalyticsConnectorRegistrar.zza.
     */
    override fun create(container: b1_2): Any {
        return when (selector) {
            7 -> {
                container.a(ExecutionBlock::class.java)
                InstanceHolder(0)
            }

            8 -> {
                val authTokenProvider = container.c(AuthTokenProvider::class.java)
                ConfigHolder(authTokenProvider)
            }

            else -> {
                AnalyticsConnectorRegistrar.zza(container)
            }

        }

    }

    override fun selectModule(context: Context, moduleId: String, versions: ModuleVersions): ModuleSelection {
        val result = ModuleSelection()
        // The local version is read first because it decides the flag passed to the remote lookup:
        // true when local is 0, false otherwise.
        result.localVersion = versions.getLocalVersion(context, moduleId)
        val remoteVersion = if (result.localVersion != 0) {
            versions.getRemoteVersion(context, moduleId, false)
        } else {
            versions.getRemoteVersion(context, moduleId, true)
        }
        result.remoteVersion = remoteVersion
        val localVersion = result.localVersion
        // When both versions are 0, the selection is 0 and no comparison is made.
        if (localVersion == 0 && remoteVersion == 0) {
            result.selection = 0
            return result
        }
        // Ties favour local: local 3 and remote 3 give -1, local 2 and remote 5 give 1, and local
        // 0 with remote 4 also gives 1.
        result.selection = if (localVersion >= remoteVersion) -1 else 1
        return result
    }

    override fun onCleared() {}

    override fun onStateChanged(state: Int, value: Any?) {}

    /**
     * Only checks that o is null or a Void; any other value throws ClassCastException.
     */
    override fun onResult(o: Any?) {
        val v = o as Void?
    }

    /**
     * A successful task becomes a completed task with a null result, so the original result is
     * dropped. A failed task becomes a failed task holding a StatusException with code
     * INTERNAL_ERROR and the message passed through zzac.zzb.
     */
    override fun then(task: Task<Any?>): Any {
        if (task.isSuccessful) {
            return Tasks.forResult<Any?>(null)
        }
        val exception = task.exception
        // A task that failed without an exception, such as a cancelled one, gives an empty message
        // instead of null.
        val message = if (exception != null) exception.message else ""
        return Tasks.forException<Any?>(StatusException("INTERNAL_ERROR", zzac.zzb(message)))
    }

    /**
     * Selector 23 reads zzpi.zzb without touching the registry. Selectors 24 to 28 first read
     * FlagRegistry.flags and then return their own zzqy or zzpc value, with 25 converting its
     * value to Int. Every other selector, including 29 and 19, takes the zzag branch.
     */
    override fun zza(): Any? {
        return when (selector) {
            23 -> zzpi.zzb()
            24 -> {
                // Reads the registry so it is initialised first.
                FlagRegistry.flags
                zzqy.zza()
            }
            25 -> {
                FlagRegistry.flags
                zzpc.zzaq().toInt()
            }
            26 -> {
                FlagRegistry.flags
                zzpc.zzA()
            }
            27 -> {
                FlagRegistry.flags
                zzpc.zzS()
            }
            28 -> {
                FlagRegistry.flags
                zzpc.zzah()
            }
            else -> {
                FlagRegistry.flags
                zzpc.zzag()
            }
        }

    }


    companion object{
        /**
         * Selector 19 has no case of its own in create() or zza(), so this preset behaves like the
         * else branches of both.
         */
        @JvmField
        val ZERO_CASE_INSTANCE: AppHelper = AppHelper(19)

        @JvmField
        val BOOLEAN_FLAG_INSTANCE: AppHelper = AppHelper(23)

        @JvmField
        val QUERY_DATA_INSTANCE: AppHelper = AppHelper(24)

        @JvmField
        val INT_VALUE_INSTANCE: AppHelper = AppHelper(25)

        @JvmField
        val RAW_A_INSTANCE: AppHelper = AppHelper(26)

        @JvmField
        val RAW_B_INSTANCE: AppHelper = AppHelper(27)

        @JvmField
        val RAW_C_INSTANCE: AppHelper = AppHelper(28)

        @JvmField
        val RAW_D_INSTANCE: AppHelper = AppHelper(29)

        /**
         * Dumps array of bytes as JSONArray
         *
         * @return A [JSArray] which can be put inside a JSON object
         */
        @JvmStatic
        fun bytesToJsonArray(bytes: ByteArray): JSArray {
            var cValue: Int
            val array: JSArray = JSArray()

            // An empty array gives an empty JSArray; output order matches input order.
            for (j in bytes.indices) {
                cValue = bytes[j].toInt()
                // Turns the signed byte into 0..255: -1 becomes 255 and -128 becomes 128, while
                // 0..127 pass through unchanged.
                if (cValue < 0) {
                    cValue = 256 + cValue
                }

                array.put(cValue)
            }

            return array
        }

        /**
         * Tells whether the last segment of [file] does not end in ".class", ignoring case.
         */
        @JvmStatic
        fun isNotClassFile(file: FilePath): Boolean {
            ResourcePaths.ROOT
            var lastSegment = file.bytes
            // The last forward slash is looked for first and backslash is only a fallback, so a
            // path that mixes both splits on its last forward slash.
            var indexLastSlash = lastSegment.lastIndexOf(Separators.SLASH)
            if (indexLastSlash == -1) {
                indexLastSlash = file.bytes.lastIndexOf(Separators.BACKSLASH)
            }
            if (indexLastSlash != -1) {
                lastSegment = lastSegment.substring(indexLastSlash + 1)
            } else if (file.volumeLetter() != null && lastSegment.size() == 2) {
                lastSegment = ImmutableBytes.EMPTY
            }
            // The comparison ignores case, so Foo.CLASS gives false, while an empty segment, such
            // as after a trailing separator, gives true.
            return !lastSegment.utf8().endsWith(".class", ignoreCase = true)
        }

        /**
         * Joins every "END" entry onto the line before it as "; END".
         *
         * @param lines
         * @return the merged lines
         */
        @JvmStatic
         fun mergeEndLines(lines: ArrayList<String>): List<String> {
            // Works on a copy, so the caller's list is untouched. Each pass merges the first END
            // into the entry before it and then recurses, so [a, END, b, END] becomes [a; END, b;
            // END] and [a, END, END] becomes [a; END; END]. An END must never come first, because
            // the entry before it is rewritten.
            val resultLines = ArrayList<String>(lines)

            if (resultLines.contains("END")) {
                val index = resultLines.indexOf("END")
                resultLines[index - 1] = "${resultLines[index - 1]}; END"
                resultLines.removeAt(index)
                return mergeEndLines(resultLines)
            }

            return resultLines
        }

        /**
         * Get full path from this asset. It copies given asset into the external cache directory to get full path access
         *
         *
         * NOTE: For example if asset has "media/myfile.jpg" then it will be copied into
         * the external cache as myfile.jpg and you get that path back
         *
         * @param path The filename
         * @return Full path from this asset. Which is in the external cache directory
         * @throws IOException Thrown if copy failed as file cannot be opened or created
         */
        @Throws(IOException::class)
        @JvmStatic
        fun copyAssetToCache(context: Context, path: String): String {
            val assetManager = context.getAssets()
            // The folder is everything before the last slash, or empty for an asset at the root; a
            // null listing counts as empty.
            val lastSlashIndex = path.lastIndexOf("/")
            val folder = if (lastSlashIndex == -1) "" else path.substring(0, lastSlashIndex)
            val assets = assetManager.list(folder) ?: arrayOf()
            val startIndex = path.lastIndexOf("/")
            val filename = if (startIndex == -1) path else path.substring(startIndex + 1, path.length)
            val assetExists = assets.any({ name -> name == filename })
            // A missing asset throws FileNotFoundException before any file is created in the
            // cache.
            if (!assetExists) {
                throw FileNotFoundException()
            }
            // Only the bare file name is kept, so assets with the same name in different folders
            // are copied to the same cache file.
            val file = File(context.getExternalCacheDir(), filename)
            // use closes both streams, even when the copy throws.
            assetManager.open(path).use { inputStream ->
                FileOutputStream(file).use { outputStream ->
                    StreamCopier.copy(inputStream, outputStream)
                }
            }
            return file.absolutePath
        }


        @JvmStatic
        fun fromStyleResource(context: Context, styleResId: Int): AppHelper {
            // A style id of 0 is rejected before any resources are read.
            ConfigParam.checkArgument(
                "Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0
            )
            val attributes = context.obtainStyledAttributes(styleResId, StyleableAttrs.CALENDAR_ITEM_STYLE)
            // Indices 0 to 3 are read as left, right, top and bottom in that order, so index 1
            // feeds the right inset and index 2 the top; each defaults to 0.
            val insetLeft = attributes.getDimensionPixelOffset(0, 0)
            val insetTop = attributes.getDimensionPixelOffset(2, 0)
            val insetRight = attributes.getDimensionPixelOffset(1, 0)
            val insetBottom = attributes.getDimensionPixelOffset(3, 0)
            val insets = Rect(insetLeft, insetTop, insetRight, insetBottom)
            AttributeResolver.resolve(context, attributes, 4)
            AttributeResolver.resolve(context, attributes, 9)
            AttributeResolver.resolve(context, attributes, 7)
            attributes.getDimensionPixelSize(8, 0)
            MaterialLoader.load(
                context,
                attributes.getResourceId(5, 0),
                attributes.getResourceId(6, 0),
                LoaderCallback(0)
            ).build()
            // The typed array is recycled after its last read; any new read from attributes must
            // come before this line.
            attributes.recycle()
            // The returned helper carries only selector 4; the insets and loaded values are not
            // stored in it.
            val calendarItemStyle = AppHelper(4)
            // Negative insets are checked on the Rect built before recycling, so a negative value
            // throws only after all resources were loaded.
            ConfigParam.checkNonNegative(insets.left)
            ConfigParam.checkNonNegative(insets.top)
            ConfigParam.checkNonNegative(insets.right)
            ConfigParam.checkNonNegative(insets.bottom)
            return calendarItemStyle
        }

        @JvmStatic
        fun getTotalChanges(db: SupportSQLiteDatabase): Int {
            // total_changes() counts rows inserted, updated or deleted through this connection
            // since it opened; the value is read as text and parsed to Int.
            val sql = "SELECT total_changes()"
            // The cast requires a SQLCipher cursor; any other cursor type throws
            // ClassCastException.
            val cursor = db.query(sql, null) as SQLiteCursor?
            val rowCount = if (cursor != null && cursor.moveToFirst()) {
                cursor.getString(0).toInt()
            } else {
                -1
            }
            cursor!!.close()
            return rowCount
        }

        @Throws(JSONException::class)
        @JvmStatic
        fun toJavaList(array: JSArray): ArrayList<Any?> {
            // Null slots stay null, so the list keeps the array's length and order.
            val list = ArrayList<Any?>()
            var data: ByteArray

            for (j in 0 until array.length()) {
                if (array.isNull(j)) {
                    list.add(null)
                } else {
                    val value = array[j]
                    val className = value.javaClass
                    // Only objects whose class is exactly JSONObject are decoded, and their type
                    // must be Buffer or JSONException is thrown.
                    if (className == JSONObject::class.java) {
                        val jsonObject = value as JSONObject

                        if (jsonObject.getString("type") != "Buffer") {
                            throw JSONException("Object not implemented")
                        }

                        val dataArray: JSONArray = jsonObject.getJSONArray("data")
                        data = ByteArray(dataArray.length())

                        for (i in 0 until dataArray.length()) {
                            // Each entry must be an Int, and only its low 8 bits are kept, so 255
                            // becomes byte -1 and 256 becomes 0.
                            data[i] = ((dataArray[i] as Int) and 255).toByte()
                        }


                        list.add(data)
                    } else {
                        // Strings, numbers, nested arrays and other non-object values are added
                        // unchanged.
                        list.add(value)
                    }
                }
            }


            return list
        }

        /**
         * Cast JSArray to ArrayList of strings
         *
         * @param array
         * @return  [ArrayList] of strings, or an empty list when an item is not a String
         */
        @Throws(JSONException::class)
        @JvmStatic
        fun toStringList(array: JSArray): ArrayList<String> {
            val list = ArrayList<String>()

            for (j in 0 until array.length()) {
                // Any entry that is not a String, including a null slot, discards what has been
                // gathered so far and returns a new empty list, so ["a", 1] gives [].
                if (array[j] !is String) {
                    return ArrayList()
                }

                list.add(array.getString(j))
            }
            return list
        }
    }
}

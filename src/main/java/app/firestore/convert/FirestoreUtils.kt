/*
 * Converts values between the JSON that plugin calls carry and the Firestore value types, and
 * gathers unrelated helpers for binary parsing, file attributes, SQL binding, preferences and
 * coroutine setup. Outgoing values go through encodeValue, which tags special types with a
 * "__type__" key; incoming JSON goes back through getValue, getTypedValue, getDictValue and
 * getArrayValue, which read the same tags and recurse into nested maps and arrays. The plugin-call
 * parsers turn optional call arguments into request objects, and return null when a required key
 * is missing. The only shared state is the top-level pair dynamiteThread and classLoader, which
 * getDynamiteClassLoader fills once under its lock and then reuses.
 */
package app.firestore.convert

import adrequest.AdRequestInfo
import ads.AdsFlags
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import bits.BitUtils
import checks.NullChecks
import collector.CollectBlock
import collector.SuspendCollector
import com.getcapacitor.JSArray
import com.getcapacitor.JSObject
import com.getcapacitor.PluginCall
import com.google.android.gms.internal.ads.zzbjg
import com.google.android.gms.internal.ads.zzgdn
import com.google.android.gms.internal.ads.zzgdo
import com.google.android.gms.internal.ads.zzgdp
import com.google.android.gms.internal.ads.zzgty
import com.google.android.gms.internal.ads.zzguz
import com.google.firebase.firestore.FirebaseFirestore
import consent.ConsentBuilder
import consent.ConsentConfig
import continuations.BaseContinuation
import continuations.ContinuationImpl
import coroutines.Continuation
import coroutines.EmptyContext
import dynamite.DynamiteThread
import files.SiblingNameFilter
import filesystem.SnapshotEntry
import filesystem.StorageDirectory
import functions.Invocable
import functions.Suspendable
import intrinsics.ContextCoroutine
import intrinsics.ContextReceiverCoroutine
import intrinsics.EmptyContextCoroutine
import intrinsics.ReceiverCoroutine
import logging.LogUtil
import metadata.MetadataTable
import paging.LimitOp
import app.query.QueryModifier as QueryConstraint
import requests.CopyRequest
import requests.FileRequest
import results.Failure
import results.OffsetLength
import services.ExceptionReporter
import shared.LogConfig
import app.ads.QueryCursorOp
import sql.SqlStatement
import storage.StorageLocator
import util.concatInt
import app.time.Timestamp
import values.ArrayRemoveValue
import values.ArrayUnionValue
import values.BytesValue
import values.SentinelValue
import values.DocumentReferenceValue
import values.FirestoreException
import values.GeoPoint
import values.IncrementValue
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringWriter
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.Path
import java.nio.file.attribute.DosFileAttributeView
import java.nio.file.attribute.PosixFilePermission
import java.util.Arrays
import java.util.Locale

/**
 * Walks a big-endian table directory to find one tagged table, then walks that table's tag list to
 * find a matching entry, and returns a MetadataTable positioned on it. Work happens on a
 * duplicate, so the caller's buffer position and byte order stay untouched. A table count over
 * 100, a missing table or a missing entry all throw IOException.
 */
@Throws(IOException::class)
fun readMetadataTable(buffer: MappedByteBuffer): MetadataTable {
    // duplicate() shares the bytes but has its own position and order, so the seeks below do not
    // move the caller's buffer.
    val dup = buffer.duplicate()
    dup.order(java.nio.ByteOrder.BIG_ENDIAN)

    // 1. Major and Minor version
    dup.position(dup.position() + 4)

    // 2. Number of tables
    val numTables = dup.short.toInt() and 0xffff
    // The count is read as an unsigned 16-bit value, so it lies between 0 and 65535; anything
    // above 100 is rejected before the loop runs.
    if (numTables > 100) {
        throw IOException("Cannot read metadata.")
    }

    // 3. Skip the remaining 6 header bytes
    dup.position(dup.position() + 6)
    // Stays -1 if no record matches, which the check after the loop turns into an IOException.
    var metaOffset = -1L
    // Each directory record is 16 bytes: tag, checksum, offset and length, and only the tag and
    // offset are kept.
    for (i in 0 until numTables) {
        val tag = dup.int

        // Checksum
        dup.position(dup.position() + 4)
        // Table offset
        val tableOffset = dup.int.toLong() and 0xffffffffL

        // Table length
        dup.position(dup.position() + 4)
        // Tag "meta"
        if (1835365473 == tag) {
            // The offset is masked to an unsigned value so that a high bit does not make it
            // negative.
            metaOffset = tableOffset
            break
        }
    }
    if (metaOffset == -1L) {
        throw IOException("Cannot read metadata.")
    }

    // Read the metadata
    dup.position(dup.position() + (metaOffset - dup.position()).toInt())
    // Skips the 12 bytes that come before the entry count in the located table.
    dup.position(dup.position() + 12)
    // The count is read unsigned, so the loop can run up to 2^32 - 1 times if no entry matches
    // before the buffer ends.
    var numTags = dup.int.toLong() and 0xffffffffL
    // Each entry is 12 bytes: tag, offset relative to metaOffset, and payload size.
    for (i in 0 until numTags) {
        val tag = dup.int
        val offset = dup.int.toLong() and 0xffffffffL
        dup.int // payloadSize
        // Tags "Emji" and "emji"
        if (1164798569 == tag || 1701669481 == tag) {
            // Entry offsets are relative to the start of the located table, so metaOffset is added
            // back.
            dup.position((metaOffset + offset).toInt())
            val metadataTable = MetadataTable()
            // Everything inside the payload is little-endian, unlike the big-endian directory
            // above, so the order has to switch before the next reads.
            dup.order(ByteOrder.LITTLE_ENDIAN)
            // The first int at the payload start is a forward offset to the table map; for
            // example, with the position at 200 and a stored 12, the map starts at 212.
            val metadataTableMapOffset = dup.position() + dup.getInt(dup.position())
            metadataTable.buffer = dup
            metadataTable.start = metadataTableMapOffset
            // The map stores a back offset to its field table, which is subtracted; with start 212
            // and a stored 8, offset becomes 204.
            metadataTable.offset = metadataTableMapOffset - dup.getInt(metadataTableMapOffset)
            // The entry count is the short at that field-table offset.
            metadataTable.count = dup.getShort(metadataTable.offset).toInt()
            return metadataTable
        }
    }
    // Reached when no entry in the tag list matches.
    throw IOException("Cannot read metadata.")
}

/**
 * Reads the reader until read returns -1 and returns everything as one string. It never closes the
 * reader, so the caller keeps ownership of it.
 */
@Throws(IOException::class)
fun readAllText(reader: InputStreamReader): String {
    val writer = StringWriter()
    // Chunks of 8192 chars keep the number of read calls low. The size does not affect the result.
    val arr = CharArray(8192)
    var cnt: Int = reader.read(arr)
    // A read of 0 chars is still written (as nothing), and only -1 ends the loop.
    while (cnt >= 0) {
        writer.write(arr, 0, cnt)
        cnt = reader.read(arr)
    }
    return writer.toString()
}

/** Sets file attributes from the given attribute bytes based on the current OS. */
fun applyFileAttributes(path: Path, buffer: ByteArray?) {
    // A null or empty buffer leaves the file untouched. The OS name picks which bytes are read:
    // Windows reads byte 0, and macOS or Linux read bytes 2 and 3. Any other system does nothing.
    if (buffer == null || buffer.size == 0) return

    var exception: IOException? = null
    if (System.getProperty("os.name").lowercase(Locale.getDefault()).contains("win")) {
        // A zero byte 0 means no DOS flags are set, so the view is not fetched at all.
        if (buffer[0].toInt() != 0x00) {
            // NOFOLLOW_LINKS makes the flags land on a symbolic link itself and not on its target.
            val dosAttrView = Files.getFileAttributeView(path, DosFileAttributeView::class.java, LinkOption.NOFOLLOW_LINKS)
            if (dosAttrView != null)
                try {
                    // Bits 0, 1, 2 and 5 of byte 0 map to read-only, hidden, system and archive;
                    // bits 3 and 4 are not read.
                    dosAttrView.setReadOnly(BitUtils.isBitSet(buffer[0], 0))
                    dosAttrView.setHidden(BitUtils.isBitSet(buffer[0], 1))
                    dosAttrView.setSystem(BitUtils.isBitSet(buffer[0], 2))
                    dosAttrView.setArchive(BitUtils.isBitSet(buffer[0], 5))
                } catch (e: IOException) {
                    exception = e
                }
        }
    } else if (System.getProperty("os.name").lowercase(Locale.getDefault()).contains("mac")
        || System.getProperty("os.name").lowercase(Locale.getDefault()).contains("nux")) {
        // This branch indexes buffer[2] and buffer[3], so the buffer must hold at least 4 bytes
        // here, or ArrayIndexOutOfBoundsException is thrown.
        if (buffer[2].toInt() != 0x00 || buffer[3].toInt() != 0x00)
            try {
                // setPosixFilePermissions replaces the whole set, so every bit that is clear
                // removes that permission from the file.
                val mods = HashSet<PosixFilePermission>()
                // Owner read is the only permission taken from byte 3 (bit 0). Byte 2 supplies the
                // other eight from bit 7 down to bit 0, so byte 3 = 0x01 and byte 2 = 0xA4 give
                // owner read and write, group read and others read.
                addPermissionIfBit(buffer[3], 0, mods, PosixFilePermission.OWNER_READ)
                addPermissionIfBit(buffer[2], 7, mods, PosixFilePermission.OWNER_WRITE)
                addPermissionIfBit(buffer[2], 6, mods, PosixFilePermission.OWNER_EXECUTE)
                addPermissionIfBit(buffer[2], 5, mods, PosixFilePermission.GROUP_READ)
                addPermissionIfBit(buffer[2], 4, mods, PosixFilePermission.GROUP_WRITE)
                addPermissionIfBit(buffer[2], 3, mods, PosixFilePermission.GROUP_EXECUTE)
                addPermissionIfBit(buffer[2], 2, mods, PosixFilePermission.OTHERS_READ)
                addPermissionIfBit(buffer[2], 1, mods, PosixFilePermission.OTHERS_WRITE)
                addPermissionIfBit(buffer[2], 0, mods, PosixFilePermission.OTHERS_EXECUTE)
                Files.setPosixFilePermissions(path, mods)
            } catch (e: IOException) {
                exception = e
            }
    }
}

/**
 * Lets a result that may hold a Failure be unwrapped: a Failure rethrows its stored exception, and
 * any other value, null included, passes silently.
 */
fun Any?.throwIfFailure() {
    if (this is Failure) throw this.exception
}

/**
 * Wraps the completion in a coroutine object and runs the block with the given receiver, returning
 * whatever the block returns. The context is checked by identity, so only the exact
 * EmptyContext.INSTANCE selects the lighter EmptyContextCoroutine.
 */
fun Invocable.createCoroutine(receiver: Any?, completion: Continuation): Any? {
    val context = completion.context
    val continuation: BaseContinuation =
        if (context === EmptyContext.INSTANCE) EmptyContextCoroutine(completion)
        else ContextCoroutine(completion, context)
    return invoke(receiver, continuation)
}

// Maps a zero-based index to its one-based value, defaulting to 1.
fun indexToEnumValue(index: Int): Int {
    // Checks the candidates 1, 2 and 3 in turn, so 0 gives 1, 1 gives 2 and 2 gives 3. Any other
    // index, negative ones included, falls through to 1.
    for (enumValue in intArrayOf(1, 2, 3)) {
        if (enumValue - 1 == index) return enumValue
    }
    return 1
}

/**
 * Name of the thread group that getDynamiteClassLoader searches for, and creates under the main
 * thread's group when it is absent.
 */
private val DYNAMITE_THREAD_GROUP = "dynamiteLoader"

/**
 * Cached loader thread, shared across calls. It is written only inside getDynamiteClassLoader.
 */
var dynamiteThread: Thread? = null
/**
 * Cached result of getDynamiteClassLoader. Once non-null it is returned without touching any
 * thread again.
 */
var classLoader: ClassLoader? = null

/**
 * Returns the context class loader of a thread named "GmsDynamite" in the group named
 * DYNAMITE_THREAD_GROUP. It finds or creates both, starting a new thread when none exists. The
 * method is synchronized on its holder, so concurrent first calls do not race on the cached
 * fields. When the result is null, the next call repeats the lookup.
 */
@Synchronized
fun getDynamiteClassLoader(): ClassLoader? {
    if (classLoader == null) {
        // Reuses the cached thread if there is one; otherwise the run block finds or creates one.
        classLoader = dynamiteThread.let {
            var thread = it ?: run {
                val threadGroup: ThreadGroup =
                    Looper.getMainLooper().thread.threadGroup ?: return@run null
                // Locks on a class object that is shared process-wide, so the
                // enumerate-then-create sequence is serialized beyond this method's own lock.
                synchronized(Void::class.java) {
                    var exception: SecurityException? = null
                    var dynamiteThread: Thread? = null
                    try {
                        // Group and thread counts are estimates from the platform. enumerate fills
                        // at most the array length.
                        val numGroups = threadGroup.activeGroupCount()
                        val groups = arrayOfNulls<ThreadGroup>(numGroups)
                        threadGroup.enumerate(groups)
                        var index = 0
                        var dynamiteThreadGroup: ThreadGroup? = null
                        while (index < numGroups) {
                            val group = groups[index]
                            if (DYNAMITE_THREAD_GROUP == group!!.name) {
                                dynamiteThreadGroup = group
                                break
                            }
                            index += 1
                        }
                        // No existing group carries the name, so one is created as a child of the
                        // main thread's group; later calls find it by name.
                        if (dynamiteThreadGroup == null) {
                            dynamiteThreadGroup = ThreadGroup(
                                threadGroup,
                                DYNAMITE_THREAD_GROUP
                            )
                        }
                        val numThreads = dynamiteThreadGroup.activeCount()
                        val dynamiteThreads = arrayOfNulls<Thread>(numThreads)
                        dynamiteThreadGroup.enumerate(dynamiteThreads)
                        index = 0
                        // Searches only the threads that are active now, so a thread that ended is
                        // not reused and a new one takes its place.
                        while (index < numThreads) {
                            val thread = dynamiteThreads[index]
                            if ("GmsDynamite" == thread!!.name) {
                                dynamiteThread = thread
                                break
                            }
                            index += 1
                        }
                        if (dynamiteThread != null) {
                            return@run dynamiteThread
                        }
                        dynamiteThread =
                            DynamiteThread(dynamiteThreadGroup, "GmsDynamite")
                        try {
                            // The new thread starts with a null context class loader, so the read
                            // at the end returns null unless something later sets it.
                            dynamiteThread.contextClassLoader = null
                            dynamiteThread.start()
                            return@run dynamiteThread
                        } catch (e: SecurityException) {
                            exception = e
                        }
                    } catch (e: SecurityException) {
                        exception = e
                    }
                    // Reached only after a SecurityException, from enumeration or from setting up
                    // the new thread.
                    Log.w(
                        "DynamiteLoaderV2CL",
                        "Failed to enumerate thread/threadgroup ${exception?.message}"
                    )

                    // A thread that was created but could not be set up is still used.
                    dynamiteThread
                }
            }
            // This is the top-level field, not the local one from the run block, so the thread
            // found here is cached for later calls.
            dynamiteThread = thread
            thread?.run {
                // The context class loader is read while holding the thread's monitor.
                synchronized(this) {
                    try {
                        dynamiteThread!!.contextClassLoader
                    } catch (e: SecurityException) {
                        Log.w(
                            "DynamiteLoaderV2CL",
                            "Failed to get thread context classloader ${e.message}"
                        )
                        // A SecurityException leaves classLoader null, so a later call retries.
                        null
                    }
                }
            }
        }
    }
    return classLoader
}

fun clearOfflineStorage(context: Context?) {
    // The database is deleted only when the flag read from AdsFlags is true and a context is
    // present. The calls below run either way, and a null context is passed to them as is.
    if (AdsFlags.settings.values.zzd(zzbjg.zzhn) as Boolean && context != null) {
        context.deleteDatabase("OfflineUpload.db")
    }

    try {
        // All three holders are obtained before any clearing call, so a failure on any of them
        // means nothing below runs.
        val uploadStore: zzgdn = zzgdn.zzh(context)
        val downloadStorage: zzgdo = zzgdo.zzh(context)
        val imageStorage: zzgdp = zzgdp.zza(context)
        uploadStore.zzk()
        uploadStore.zzl()
        downloadStorage.zzj()
        imageStorage.zzb(null)
    } catch (e: IOException) {
        // An IOException from any of these calls is reported under the "clearStorageOnIdlessMode"
        // label and does not reach the caller.
        ExceptionReporter.instance.logger.zzh(e, "clearStorageOnIdlessMode")
    }
}

/**
 * Maps 0 through 16 to the value plus one, so 0x0A gives 0x0B. Every other input, negative ones
 * included, gives 0.
 */
fun Int.mapToOneBased() = when (this) {
    0x00 -> 0x01
    0x01 -> 0x02
    0x02 -> 0x03
    0x03 -> 0x04
    0x04 -> 0x05
    0x05 -> 0x06
    0x06 -> 0x07
    0x07 -> 0x08
    0x08 -> 0x09
    0x09 -> 0x0A
    0x0A -> 0x0B
    0x0B -> 0x0C
    0x0C -> 0x0D
    0x0D -> 0x0E
    0x0E -> 0x0F
    0x0F -> 0x10
    0x10 -> 0x11
    else -> 0x0
}

/**
 * Adds the permission only when that bit of value is set. An existing entry is left as is, since
 * the set ignores duplicates.
 */
fun addPermissionIfBit(value: Byte, bit: Int, set: HashSet<PosixFilePermission>, permission: PosixFilePermission) {
    if (BitUtils.isBitSet(value, bit)) {
        set.add(permission)
    }
}

/**
 * Builds a Bundle from a JSON array of objects holding "bk", "sk" and "type". Each entry copies
 * one shared-preferences value, found through sk, into the bundle under key bk. Empty or
 * unparsable data gives Bundle.EMPTY, which is a shared instance and not a fresh Bundle.
 */
fun buildBundleFromPrefs(context: Context, data: String?): Bundle {
    val js = if (TextUtils.isEmpty(data)) null
    else try { JSONArray(data) } catch (e: JSONException) {
        // The log level is read but not used.
        @Suppress("UNUSED_VARIABLE")
        val logLevel = LogConfig.level
        LogUtil.log("JSON parsing error", e)
        null
    }
    if(js == null) return Bundle.EMPTY
    val args = Bundle()
    for (i in 0 until js.length()) {
        val prop = js.optJSONObject(i)
        val bk = prop.optString("bk")
        val sk = prop.optString("sk")
        // Raw types 0, 1 and 2 become 1, 2 and 3, so 0 can mark a missing or unknown type and let
        // the entry be skipped.
        var type = when (prop.optInt("type", -1)) {
            0 -> 1
            1 -> 2
            2 -> 3
            else -> 0
        }
        if (TextUtils.isEmpty(bk) || TextUtils.isEmpty(sk) || type == 0) continue
        // "file/key" reads a named preferences file, "key" the default one
        val skItems = zzguz.zza(zzgty.zzd('/')).zzg(sk)
        // Only one or two path segments are accepted; three or more, or none, give a null value
        // and the entry is skipped.
        val skValue = if(skItems.count() <= 2 && skItems.isNotEmpty()) {
            val prefs = if (skItems.count() == 1) PreferenceManager.getDefaultSharedPreferences(context)
            else context.getSharedPreferences(skItems[0] as String, Context.MODE_PRIVATE)
            // Reads through getAll() by key, so the stored value keeps its runtime type for the
            // type checks below.
            prefs.all[(if (skItems.count() == 1) skItems[0] else skItems[1]) as String]
        } else { null }
        if (skValue != null) {
            // The pre-decrement undoes the shift above, so branch 0 is raw type 0 (String), 1 is
            // raw type 1 (Int, Long or Float) and the rest is raw type 2 (Boolean).
            when (--type){
                // A stored value whose type does not match the requested one is dropped without an
                // error; for example, type 0 with a stored Int adds nothing.
                0 -> when(skValue) {
                    is String -> args.putString(bk, skValue)
                }
                1 -> when(skValue) {
                    is Int -> args.putInt(bk, skValue)
                    is Long -> args.putLong(bk, skValue)
                    is Float -> args.putFloat(bk, skValue)
                }
                else -> when(skValue) {
                    is Boolean -> args.putBoolean(bk, skValue)
                }
            }
        }
    }
    return args
}

/**
 * Shifts the whole 16-byte block left by one bit, and when the first bit was set it XORs the last
 * byte with 0x87. Any other size throws IllegalArgumentException.
 */
fun ByteArray.doubleBlock(): ByteArray {
    if (size != 16) { // Works on a single 16-byte block.
        throw IllegalArgumentException("value must be a block.")
    }
    // doubleBlock(H) = H << 1                  if MSB(H) == 0
    //                  (H << 1) XOR Rb         if MSB(H) == 1
    val result = ByteArray(16)
    for (i in result.indices) {
        // toByte keeps only the low 8 bits, so the bit shifted out of each byte is dropped here
        // and carried in from the next byte below.
        result[i] = (this[i].toInt() shl 1).toByte()
        // Set LSB bit by MSB of the next byte except the last byte.
        if (i < 15) {
            // equivalent to: ((input[i + 1] & 0x80) == 0x80)
            val nextMSB = (this[i + 1].toInt() shr 7) and 0x01
            // Example: bytes 0x01 then 0x80 give 0x02 OR 1 = 0x03 for the first byte.
            result[i] = (result[i].toInt() or nextMSB).toByte()
        }
    }
    // XOR the last byte with 0x87 when the MSB of the first byte is set.
    val isBitSetOnLeft = (this[0].toInt() shr 7) and 0x87
    result[15] = (result[15].toInt() xor isBitSetOnLeft).toByte()
    // The receiver is never modified; a fresh array is returned.
    return result
}

/**
 * Lets the collector fill a list of suspendable actions for this list, then runs every one of them
 * even when some fail. The first throwable is thrown at the end, and later ones are attached to it
 * as suppressed.
 */
suspend fun List<*>.invokeAllSuspending(k: SuspendCollector) {
    val list = mutableListOf<Suspendable>()
    k.execute(CollectBlock(this, list, null))
    var exception : Throwable? = null
    for (w in list) {
        try {
            w.invoke()
        } catch (e: Throwable) {
            // Keeping the first failure and suppressing later ones means no error is lost, and the
            // remaining actions still run.
            if (exception == null) exception = e
            else exception.addSuppressed(e)
        }
    }
    if (exception != null) throw exception
}

/**
 * Checks only the first count slots. A count larger than the array throws
 * ArrayIndexOutOfBoundsException, and a count of 0 or less checks nothing.
 */
fun checkNotNullElements(count: Int, array: Array<out Any?>) {
    for (i in 0 until count) {
        if (array[i] == null) { throw NullPointerException(concatInt(i, "at index ")) }
    }
}

/**
 * Binds each argument to the one-based SQL parameter that matches its list position; for example,
 * args[0] goes to parameter 1. A null array binds nothing. An unsupported type throws at its
 * position, after the earlier arguments have already been bound.
 */
fun statementBind(statement: SqlStatement, args: Array<out Any?>?) {
    args?.forEachIndexed { index, value ->
        when {
            value == null -> statement.bindNull(index + 0x1)
            value is ByteArray -> statement.bindBlob(index + 0x1, value)
            // A Float is widened to Double, and Int, Short and Byte are widened to Long, so SQL
            // sees only the double and integer storage types.
            value is Float -> statement.bindDouble(index + 0x1, value.toDouble())
            value is Double -> statement.bindDouble(index + 0x1, value)
            value is Long -> statement.bindLong(index + 0x1, value)
            value is Int -> statement.bindLong(index + 0x1, value.toLong())
            value is Short -> statement.bindLong(index + 0x1, value.toLong())
            value is Byte -> statement.bindLong(index + 0x1, value.toLong())
            value is String -> statement.bindString(index + 1, value)
            // A Boolean is stored as 1 or 0, since there is no boolean bind.
            value is Boolean -> statement.bindLong(index + 0x1, if (value) 1L else 0L)
            else -> throw IllegalArgumentException(
                "Cannot bind " + value + " at index " + (index + 1) + " " +
                        "Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
            )
        }
    }
}

/**
 * Converts a map into a JSObject, encoding each value through encodeValue so that nested special
 * types get their "__type__" tags. A null map gives null. Keys are treated as strings.
 */
fun encodeMap(body: Map<*, *>?): JSObject? {
    if (body == null) {
        return null
    }

    val map = JSObject()
    for (key in body.keys as Set<String>) {
        map.put(key, encodeValue(body[key]))
    }
    return map
}

/**
 * Tags a non-finite double as {"__type__":"number","value":...}, which getTypedValue turns back
 * into the same double. Callers pass only NaN or infinities, and any value that is neither NaN nor
 * positive is written as "-Infinity".
 */
fun encodeNonFiniteNumber(
    value: Double,
): JSObject {
    val res = JSObject()
    res.put("__type__","number")

    if (value.isNaN()) res.put("value","NaN")
    else if (value > 0) res.put("value","Infinity")
    else res.put("value","-Infinity")

    return res
}

/**
 * Turns a Firestore value into something a JSObject can hold. Timestamp, GeoPoint, document
 * reference and bytes become objects tagged with "__type__", and non-finite numbers are tagged
 * through encodeNonFiniteNumber. ArrayList and Map are encoded recursively. Everything else,
 * including finite numbers, strings and null, is returned unchanged. Each tag matches a case in
 * getTypedValue, so encoded values can be read back.
 */
fun encodeValue(value: Any?): Any? {
    if (value is Timestamp) {
        val timestamp = value
        val result = JSObject()
        result.put("__type__", "timestamp")
        result.put("seconds", timestamp.seconds)
        result.put("nanoseconds", timestamp.nanoseconds)
        return result
    } else if (value is GeoPoint) {
        val geoPoint = value
        val result = JSObject()
        result.put("__type__", "geopoint")
        result.put("latitude",geoPoint.latitude)
        result.put("longitude",geoPoint.longitude)
        return result
    } else if (value is DocumentReferenceValue) {
        val docRef = value
        val result = JSObject()
        val docKey = docRef.key
        result.put("__type__", "documentReference")
        // A document reference is sent as its last path segment and full path. Only the path is
        // read back when decoding.
        result.put("id",docKey.path.lastSegment())
        result.put("path",docKey.path.fullPath())
        return result
    } else if (value is BytesValue) {
        val result = JSObject()
        result.put("__type__", "bytes")
        // NO_WRAP keeps the Base64 text on one line, and decoding uses the same flag.
        result.put("bytes",Base64.encodeToString(value.internalValue.toByteArray(), Base64.NO_WRAP))
        return result
    }
    // Special case for Infinity and NaN values.
    else if (value is Double) {
        // Finite doubles skip this return and reach the final return unchanged.
        if (!value.isFinite()) return encodeNonFiniteNumber(value)
    } else if (value is Float) {
        if (!value.isFinite()) return encodeNonFiniteNumber(value.toDouble())
    } else if (value is ArrayList<*>) {
        val arr = JSArray()
        for (child in value) {
            arr.put(encodeValue(child))
        }
        return arr
    } else if (value is Map<*, *>) {
        return encodeMap(value)
    }
    return value
}

@Throws(JSONException::class)
fun Any.getValue(firestore: FirebaseFirestore): Any? {
    if (this.toString() == "null") return null //: "null" string is JSONObject.NULL
    if (this is JSONObject) {
        val typedValue = getTypedValue(firestore)
        // getTypedValue returns null for untagged or unknown tags, which sends the object on to
        // the plain map conversion.
        if (typedValue != null) return typedValue
        return this.getDictValue(firestore)
    }
    if (this is JSONArray) {
        return this.getArrayValue(firestore)
    }
    return this
}

/**
 * Converts each entry through getValue, so nested tags, maps and arrays are decoded at every
 * depth.
 */
@Throws(JSONException::class)
fun JSONObject.getDictValue(
    firestore: FirebaseFirestore,
): HashMap<String, Any?> {
    val map = HashMap<String, Any?>()
    for (key in this.keys()) {
        map[key] = this[key].getValue(firestore)
    }
    return map
}

/**
 * Converts each element of the array with the same object and array dispatch as getValue. Other
 * elements, JSONObject.NULL included, are added unchanged, since the "null" check in getValue is
 * not applied here.
 */
@Throws(JSONException::class)
fun JSONArray.getArrayValue(
    firestore: FirebaseFirestore,
): ArrayList<Any?> {
    val list = ArrayList<Any?>()
    for (index in 0 until this.length()) {
        var value: Any? = this.get(index)
        if (value is JSONObject) {
            value = value.getTypedValue(firestore) ?: value.getDictValue(firestore)
        } else if (value is JSONArray) {
            value = value.getArrayValue(firestore)
        }
        list += value
    }
    return list
}

/**
 * Builds one query modifier per constraint object, in the same order, keyed by its "type". A null
 * input gives an empty array, and a type that matches no case leaves null in that slot. A
 * constraint with no "type" throws from the non-null assertion.
 */
@Throws(JSONException::class)
fun parseQueryConstraints(constraints: JSArray?): Array<QueryConstraint?> {

    if (constraints == null) return arrayOfNulls<QueryConstraint>(0)

    val arr = arrayOfNulls<QueryConstraint>(constraints.length())

    for (i in 0 until constraints.length()) {
        val constraint = JSObject.fromJSONObject((constraints.getJSONObject(i)))
        when (constraint.getString("type", null)!!) {
            "orderBy" -> {
                // For orderBy, the field path goes into identifier and the direction string into
                // documentPath.
                val obj = QueryCursorOp(5)
                obj.identifier = constraint.getString("fieldPath", null)
                obj.documentPath = constraint.getString("directionStr", null)
                arr[i] = obj
            }
            "limit", "limitToLast" -> {
                val obj = LimitOp()
                // The type string is kept, so later code can tell "limit" from "limitToLast".
                obj.limitType = constraint.getString("type", null)
                obj.limit = constraint.getInt("limit")
                arr[i] = obj
            }
            "startAt", "startAfter" -> {
                val obj = QueryCursorOp(6)
                // For cursor constraints, identifier holds the constraint type and documentPath
                // the "reference" value.
                obj.identifier = constraint.getString("type", null)
                obj.documentPath = constraint.getString("reference", null)
                arr[i] = obj
            }
            "endAt", "endBefore" -> {
                val obj = QueryCursorOp(4)
                obj.identifier = constraint.getString("type", null)
                obj.documentPath = constraint.getString("reference", null)
                arr[i] = obj
            }
        }
    }

    return arr
}

// Parses encoded type values back to Firestore values
@Throws(JSONException::class)
fun JSONObject.getTypedValue(
    firestore: FirebaseFirestore,
): Any? {
    // Decodes an object carrying a "__type__" tag into its Firestore value, the reverse of
    // encodeValue. It returns null when the tag is absent or unknown, and getValue and
    // getArrayValue rely on that null to fall back to a plain map. A known tag whose required
    // fields are missing throws JSONException.
    if (has("__type__")) {
        val type = getString("__type__")
        when (type) {
            "arrayRemove" -> {
                val elements = getJSONArray("elements")
                val parsedElements = arrayOfNulls<Any>(elements.length())
                // The destructuring takes only the index, and each element goes through getValue,
                // so nested tags inside the elements are decoded too.
                for ((i) in parsedElements.withIndex()) {
                    parsedElements[i] = elements[i].getValue(firestore)
                }
                return ArrayRemoveValue(Arrays.asList(*parsedElements))
            }
            "arrayUnion" -> {
                val elements = getJSONArray("elements")
                val parsedElements = arrayOfNulls<Any>(elements.length())
                for ((i) in parsedElements.withIndex()) {
                    parsedElements[i] = elements[i].getValue(firestore)
                }
                return ArrayUnionValue(Arrays.asList(*parsedElements))
            }
            "serverTimestamp" -> return SentinelValue.SERVER_TIMESTAMP
            "delete" -> return SentinelValue.DELETE
            "increment" -> return IncrementValue(getDouble("operand"))
            "timestamp" -> {
                val seconds = getLong("seconds")
                val nanoseconds = getInt("nanoseconds")
                return Timestamp(seconds,nanoseconds)
            }
            "bytes" -> {
                // NO_WRAP matches the flag used when encoding bytes in encodeValue.
                val bytes = Base64.decode(getString("bytes"), Base64.NO_WRAP)
                NullChecks.checkNotNull(bytes, "Provided bytes array must not be null.")
                // copyFrom copies the bytes into the ByteString, so later changes to the decoded
                // array do not reach it.
                return BytesValue(
                    com.google.protobuf.ByteString.copyFrom(
                        bytes, 0, bytes.size
                    )
                )
            }
            "number" -> {
                val value = getString("value")
                // Besides the three names, any numeric string is parsed as well; for example,
                // "2.5" gives 2.5, while text that does not parse, such as "abc", gives NaN and no
                // error.
                return when (value) {
                    "Infinity" -> java.lang.Double.POSITIVE_INFINITY
                    "-Infinity" -> java.lang.Double.NEGATIVE_INFINITY
                    "NaN" -> java.lang.Double.NaN
                    else -> {
                        try {
                            value.toDouble()
                        } catch (e: NumberFormatException) {
                            java.lang.Double.NaN
                        }
                    }
                }
            }
            "geopoint" -> {
                val latitude = getDouble("latitude")
                val longitude = getDouble("longitude")
                return GeoPoint(latitude,longitude)
            }
            "documentReference" -> {
                val path = getString("path")
                // Only the stored path is passed on; the "id" written by encodeValue is not read.
                return firestore.c(path)
            }
        }
    }
    return null
}

/**
 * Builds the config from ConsentBuilder(5). When the request is non-personalized, an extras bundle
 * with "npa" set to "1" is added before building; otherwise no extras are attached.
 */
fun buildRequestConfig(adsRequest: AdRequestInfo): ConsentConfig {
    val builder = ConsentBuilder(5)
    if (adsRequest.nonPersonalized) {
        val extras = Bundle()
        extras.putString("npa", "1")
        builder.g(extras)
    }
    return ConsentConfig(builder)
}

// Lists the sorted files next to this one that the filter accepts for its name without extension.
fun findRelatedFiles(file: File): Array<File> {
    // Strips only the last extension, so "photo.tar.gz" gives "photo.tar" and a name without a dot
    // is used whole.
    val name = file.name
    val lastIndexOf = name.lastIndexOf(".")
    val baseName = if (lastIndexOf != -1) name.substring(0, lastIndexOf) else name
    // listFiles returns null when the parent cannot be listed, which becomes an empty array here.
    val files = file.parentFile.listFiles(SiblingNameFilter(baseName)) ?: return arrayOf()
    // File compares by path, so the result is in lexicographic path order.
    Arrays.sort(files)
    return files
}

/**
 * Returns the intercepted continuation when this is a ContinuationImpl. Any other continuation, or
 * a null result from intercepted(), gives back this unchanged.
 */
fun Continuation.interceptContinuation(): Continuation =
        (this as? ContinuationImpl)?.intercepted() ?: this

/**
 * Creates a coroutine that runs block with this as its receiver. A block that is already a
 * BaseContinuation builds itself through create; any other block is wrapped, and an identical
 * EmptyContext.INSTANCE selects the lighter wrapper.
 */
fun Continuation.createCoroutineWithReceiver(completion: Continuation, block: Invocable): Continuation {
    if (block is BaseContinuation) return block.create(this, completion)
    val context = completion.context
    if (context === EmptyContext.INSTANCE) {
        return ReceiverCoroutine(completion, this, block)
    }
    return ContextReceiverCoroutine(completion, context, block, this)
}

/**
 * Builds a "firestore/..." code from the exception's enum name. Each run of underscores becomes
 * one hyphen and the result is lowercased, so PERMISSION_DENIED gives
 * "firestore/permission-denied". A null input or an exception of any other type gives null.
 */
fun getFirestoreErrorCode(firestoreError: Exception?): String? {
    if (firestoreError == null) return null

    if (firestoreError is FirestoreException) {
        return "firestore/" + firestoreError.code.name
            .replace("_+".toRegex(), "-")
            .lowercase(Locale.getDefault())
    }
    return null
}

/**
 * Wraps the throwable, so throwIfFailure on the result rethrows it.
 */
fun createFailure(exception: Throwable): Failure {
    return Failure(exception)
}

/**
 * Needs both "from" and "to", and returns null when either is missing. The source directory comes
 * from "directory". The destination comes from "toDirectory" and falls back to the source
 * directory when that key is absent.
 */
@Throws(IOException::class)
fun parseCopyRequest(call: PluginCall): CopyRequest? {
    val from = call.getString("from", null)
    if (from != null) {
        val directoryLocator = StorageDirectory.locator
        val fromDirectory = call.getString("directory", null)
        val sourceDirectory = StorageLocator.resolve(fromDirectory)
        val to = call.getString("to", null)
        if (to != null) {
            val toDirectory = call.getString("toDirectory", null)
            val dstDirectory = toDirectory?.let { StorageLocator.resolve(it) } ?: sourceDirectory
            return CopyRequest(
                SnapshotEntry(sourceDirectory,
                    from
                ), SnapshotEntry(dstDirectory, to))
        }
    }
    return null
}

/**
 * A missing or negative offset becomes 0. A missing length, or one of 0 or less, becomes
 * Int.MAX_VALUE, meaning read to the end. For example, offset -5 with length 0 gives (0,
 * Int.MAX_VALUE).
 */
fun parseOffsetLength(call: PluginCall): OffsetLength {
    val offset = call.getInt("offset", null)
        ?.takeIf { it >= 0 } ?: 0x00
    val length = call.getInt("length", null)
        ?.takeIf { it > 0 } ?: Int.MAX_VALUE
    return OffsetLength(offset, length)
}

/**
 * Returns null when "path" is missing. Otherwise the optional "directory" is resolved through
 * StorageLocator and paired with the path.
 */
@Throws(IOException::class)
fun parseFileLocation(call: PluginCall): SnapshotEntry? {
    val path = call.getString("path", null) ?: return null
    val directory = call.getString("directory", null)
    val slice = StorageDirectory.locator.let {
        StorageLocator.resolve(directory)
    }
    return SnapshotEntry(slice, path)
}

/**
 * Reuses parseFileLocation, so a missing path gives null. A missing "recursive" flag means false.
 */
@Throws(IOException::class)
fun parseRecursiveLocation(call: PluginCall): FileRequest? {
    val pathDirectory = parseFileLocation(call) ?: return null
    val recursive = call.getBoolean("recursive", null) ?: false
    return FileRequest(pathDirectory, recursive)
}

abstract class FirestoreUtils {
    /**
     * Returns a status code for the bytes from index up to limit; isValid treats 0 as success.
     */
    abstract fun scan(index: Int, bytes: ByteArray, limit: Int): Int

    abstract fun decode(index: Int, bytes: ByteArray, limit: Int): String

    abstract fun encode(text: String, bytes: ByteArray, offset: Int, length: Int): Int

    // Valid when the scan ends with a result of 0.
    open fun isValid(index: Int, bytes: ByteArray, limit: Int): Boolean {
        // Validity depends only on scan, so subclasses change what counts as valid by changing
        // scan.
        return scan(index, bytes, limit) == 0
    }

    companion object {
        /**
         * Gives Java callers a static FirestoreUtils.getFirestoreErrorCode. The fully qualified
         * name is needed because a plain call would resolve to this same method and recurse
         * forever.
         */
        @JvmStatic fun getFirestoreErrorCode(firestoreError: Exception?): String? = app.firestore.convert.getFirestoreErrorCode(firestoreError)
    }
}

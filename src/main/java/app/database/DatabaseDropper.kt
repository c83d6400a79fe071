/*
 * Bundles unrelated behaviour in one class whose kind field, fixed at construction, picks what
 * zza() returns; the other instance methods implement interface callbacks and never read kind. The
 * companion holds static helpers. dropAll clears an SQLite schema by reading names from
 * sqlite_master and issuing DROP statements for tables, then indexes, triggers and views, and
 * finally runs VACUUM. Other helpers build kk.l_2 values from hex, text or bytes, and
 * resolveFeatureGroup checks a camera session's required and preferred features against its
 * constraints. Five suspend methods run work built by other classes on Dispatchers.IO and return
 * its Result.
 */
package app.database

import app.adapters.h2_2
import app.adapters.l1_2
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.hardware.camera2.CameraCharacteristics
import android.util.Log
import androidx.fragment.app.v_2
import androidx.lifecycle.o_2
import androidx.recyclerview.widget.RecyclerView
import bh.d_2
import app.storage.c_2
import com.google.android.gms.common.api.internal.w_2
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzqp
import fc.e_2
import fi.k_2
import fi.r_2
import g0.z_2
import i0.h_2
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Arrays
import java.util.concurrent.Executors
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mb.j
import net.zetetic.database.sqlcipher.SQLiteCursor
import camera.b1_2
import camera.l_2
import wh.n_2
import wh.p_2
import y8.f0_2
import y8.f_2
import y8.u_2

/**
 * kind is the only state an instance holds, and zza() is the only method that branches on it.
 */
class DatabaseDropper(@JvmField val kind: Int) : w_2, e_2, j6.b_2, d_2, j, p8.d_2, uc.a_2, f_2, u_2 {
    /**
     * Always produces kind 19. The characteristics are queried with the hardware-level key, and a
     * null result falls back to 0; config is then handed to pd.e_2.
     */
    constructor(cameraInfo: l_2, characteristics: u.l_2, config: c_2, cameraId: h_2, info: i0.c_2) : this(19) {
        val level = characteristics.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) as Int?
        level?.toInt() ?: 0
        pd.e_2(config)
        cf.w_2.L(mc.b_2(characteristics, 12))
    }

    /**
     * Always produces kind 15, so zza() takes its else branch.
     */
    constructor(view: RecyclerView) : this(15)

    /**
     * Each branch first reads f0_2.a and then returns one call's value; kinds 25 and 27 convert it
     * to Int. Any kind without a branch, such as 15, 19, 23 or 29, falls to zzpc.zzV(). For
     * example, INT_FLAG_READER (27) returns zzpc.zzP().toInt().
     */
    override fun zza(): Any? = when (kind) {
        24 -> {
                f0_2.a
                zzqp.zzd()
            }
        25 -> {
                f0_2.a
                zzpc.zzao().toInt()
            }
        26 -> {
                f0_2.a
                zzpc.zzN()
            }
        27 -> {
                f0_2.a
                zzpc.zzP().toInt()
            }
        28 -> {
                f0_2.a
                zzpc.zzaf()
            }
        else -> {
            f0_2.a
            zzpc.zzV()
            }
    }

    companion object {
        @JvmField
        var sharedInstance: DatabaseDropper? = null

        @JvmField
        val INSTANCE: DatabaseDropper = DatabaseDropper(23)

        @JvmField
        val QP_FLAG_READER: DatabaseDropper = DatabaseDropper(24)

        @JvmField
        val INSTANCE2: DatabaseDropper = DatabaseDropper(25)

        @JvmField
        val INSTANCE3: DatabaseDropper = DatabaseDropper(26)

        @JvmField
        val INT_FLAG_READER: DatabaseDropper = DatabaseDropper(27)

        @JvmField
        val INSTANCE4: DatabaseDropper = DatabaseDropper(28)

        @JvmField
        val INSTANCE5: DatabaseDropper = DatabaseDropper(29)

        @JvmStatic
        fun fromHex(hex: String): kk.l_2 {
            // An odd length such as "abc" throws IllegalArgumentException; an empty string yields
            // an empty byte array.
            require(hex.length % 2 == 0) { "Unexpected hex string: $hex" }

            val bytes = ByteArray(hex.length / 2)
            for (i in bytes.indices) {
                val d1 = lk.b_2.a(hex[i * 2])
                val d2 = lk.b_2.a(hex[i * 2 + 1])
                // The first value of each character pair is shifted into the high four bits. If
                // the pair yields 10 and 1, the sum is 161, which toByte() stores as -95.
                bytes[i] = ((d1 shl 4) + d2).toByte()
            }
            return kk.l_2(bytes)
        }

        @JvmStatic
        @Throws(Exception::class)
        fun dropAll(db: x5.b_2) {
            try {
                try {
                    db.b()

                    // Tables go first. In SQLite, dropping a table also removes its indexes and
                    // triggers, so the later steps find only those left on tables that
                    // getTableNames skips, plus any remaining triggers.
                    dropAllTables(db)
                    dropAllIndexes(db)
                    dropAllTriggers(db)
                    dropAllViews(db)

                    db.d()
                } catch (e1: Exception) {
                    val msg = "DropAll failed: $e1"
                    Log.d("ee.b", msg)
                    throw Exception(msg)
                }
            } catch (e1: Throwable) {
                // On failure the transaction is ended and the database vacuumed before the error
                // is rethrown
                db.v()
                try {
                    db.j.execSQL("VACUUM;")
                } catch (e2: Exception) {
                    val msg = "DropAll VACUUM failed: $e2"
                    Log.d("ee.b", msg)
                    throw Exception(msg)
                }
                throw e1
            }

            // VACUUM runs only after db.v(), and in either path a VACUUM error replaces the
            // original error.
            db.v()
            try {
                db.j.execSQL("VACUUM;")
            } catch (e1: Exception) {
                val msg = "DropAll VACUUM failed: $e1"
                Log.d("ee.b", msg)
                throw Exception(msg)
            }
        }

        @JvmStatic
        @Throws(Exception::class)
        fun dropAllTables(db: x5.b_2) {
            try {
                // Names come from getTableNames, so the excluded tables survive, and a failure
                // while listing them is rewrapped here with a second message prefix.
                val tables = getTableNames(db)
                for (tableName in tables) {
                    db.j.execSQL("DROP TABLE IF EXISTS $tableName ;")
                }
            } catch (e1: Exception) {
                val msg = "DropAllTables failed: $e1"
                Log.d("ee.b", msg)
                throw Exception(msg)
            }
        }

        @JvmStatic
        @Throws(Exception::class)
        fun dropAllIndexes(db: x5.b_2) {
            val indexes = ArrayList<String>()
            // The name query and the cursor loop sit outside the try, so their errors propagate as
            // thrown; only the DROP loop is rewrapped. Names starting with sqlite_ are left out.
            val cursor = db.j.query("SELECT name FROM sqlite_master WHERE type='index' AND name NOT LIKE 'sqlite_%';") as SQLiteCursor
            // On an empty result, moveToFirst leaves the cursor after the last row, so the loop
            // adds nothing and no DROP runs.
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                indexes.add(cursor.getString(0))
                cursor.moveToNext()
            }
            cursor.close()

            try {
                for (indexName in indexes) {
                    db.j.execSQL("DROP INDEX IF EXISTS $indexName")
                }
            } catch (e1: Exception) {
                val msg = "DropAllIndexes failed: $e1"
                Log.d("ee.b", msg)
                throw Exception(msg)
            }
        }

        @JvmStatic
        @Throws(Exception::class)
        fun dropAllTriggers(db: x5.b_2) {
            val triggers = ArrayList<String>()
            // Unlike the index query, this one has no name filter, so every trigger listed in
            // sqlite_master is dropped.
            val cursor = db.j.query("SELECT name FROM sqlite_master WHERE type='trigger';") as SQLiteCursor
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                triggers.add(cursor.getString(0))
                cursor.moveToNext()
            }
            cursor.close()

            try {
                for (triggerName in triggers) {
                    db.j.execSQL("DROP TRIGGER IF EXISTS $triggerName")
                }
            } catch (e1: Exception) {
                val msg = "DropAllTriggers failed: $e1"
                Log.d("ee.b", msg)
                throw Exception(msg)
            }
        }

        @JvmStatic
        @Throws(Exception::class)
        fun dropAllViews(db: x5.b_2) {
            try {
                // Views are dropped in descending rootpage order. Listing failures are rewrapped
                // here just as in dropAllTables.
                val views = getViewNames(db)
                for (viewName in views) {
                    db.j.execSQL("DROP VIEW IF EXISTS $viewName ;")
                }
            } catch (e1: Exception) {
                val msg = "DropAllViews failed: $e1"
                Log.d("ee.b", msg)
                throw Exception(msg)
            }
        }

        @JvmStatic
        fun getTableNames(db: x5.b_2): ArrayList<String> {
            val tables = ArrayList<String>()
            var cursor: SQLiteCursor? = null
            try {
                // Skips sync_table and names matching _temp_%, sqlite_% or android_%, and orders
                // the rest by rootpage, highest first, which is the order dropAllTables drops them
                // in.
                cursor = db.j.query("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sync_table' AND name NOT LIKE '_temp_%' AND name NOT LIKE 'sqlite_%' AND name NOT LIKE 'android_%' ORDER BY rootpage DESC;") as SQLiteCursor
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    tables.add(cursor.getString(0))
                    cursor.moveToNext()
                }
            } catch (e1: Exception) {
                throw Exception("GetTablesNames failed $e1")
            } finally {
                // Runs on both success and failure, so the cursor is closed even when the query or
                // a read throws.
                cursor?.close()
            }
            return tables
        }

        @JvmStatic
        fun getViewNames(db: x5.b_2): ArrayList<String> {
            val views = ArrayList<String>()
            var cursor: SQLiteCursor? = null
            try {
                // Only the sqlite_% pattern is excluded here; the rows feed dropAllViews.
                cursor = db.j.query("SELECT name FROM sqlite_master WHERE type='view' AND name NOT LIKE 'sqlite_%' ORDER BY rootpage DESC;") as SQLiteCursor
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    views.add(cursor.getString(0))
                    cursor.moveToNext()
                }
            } catch (e1: Exception) {
                throw Exception("GetTablesNames failed $e1")
            } finally {
                cursor?.close()
            }
            return views
        }

        @JvmStatic
        fun toByteString(text: String): kk.l_2 {
            // Stores the UTF-8 bytes, so "é" becomes two bytes, and also keeps the source text in
            // field c.
            val string = kk.l_2(text.toByteArray(Charsets.UTF_8))
            string.c = text
            return string
        }

        @JvmStatic
        fun copyFrom(vararg data: Byte): kk.l_2 {
            // The array is copied before wrapping, so the kk.l_2 never shares storage with the
            // caller's array.
            val copy = Arrays.copyOf(data, data.size)
            return kk.l_2(copy)
        }

        @JvmStatic
        fun wrapBytes(bytes: ByteArray): kk.l_2 {
            val d2 = kk.l_2.d
            kk.b_2.e(bytes.size, 0, bytes.size)
            // The whole range 0 until bytes.size goes to kk.b_2.e and k_2.Q, and the array k_2.Q
            // returns is what gets wrapped.
            return kk.l_2(k_2.Q(0, bytes, bytes.size))
        }

        @JvmStatic
        fun resolveFeatureGroup(sessionConfig: l1_2, z: z_2): c0.c_2? {
            val featureGroupResolver = ne.d_2(z)
            val preferredFeatures = sessionConfig.c as List<*>
            a0.e_2.j("ResolvedFeatureGroup", "resolveFeatureGroup: sessionConfig = $sessionConfig, lensFacing = ${z.i()}")
            val requiredFeatures = sessionConfig.f as Set<*>
            if (requiredFeatures.isEmpty() && preferredFeatures.isEmpty()) {
                return null
            }
            val availableConstraints = sessionConfig.d as List<*>
            require(!(requiredFeatures.isEmpty() && preferredFeatures.isEmpty())) { "Must have at least one required or preferred feature" }

            var result: Any? = null

            // The first constraint for which gf.a_2.t gives UNDEFINED ends the search as an e0.c_2
            // result, and no feature is checked after that.
            for (constraint in availableConstraints) {
                val featureCombination = constraint as h2_2
                if (gf.a_2.t(featureCombination) == c0.d_2.UNDEFINED) {
                    result = e0.c_2(featureCombination)
                    break
                }
            }

            if (result == null) {
                // A non-null result from ne.d_2.x means the feature fails. For example, if
                // required is {X} and x(X) is non-null, that value becomes the result and
                // preferred features are never examined.
                for (feature in requiredFeatures) {
                    val missingFeature = ne.d_2.x(feature as b0.b_2, availableConstraints)
                    if (missingFeature != null) {
                        result = missingFeature
                        break
                    }
                }
            }

            if (result == null) {
                val filteredPreferredFeatures = ArrayList<Any?>()
                for (feature in preferredFeatures) {
                    val unsupportedReason = ne.d_2.x(feature as b0.b_2, availableConstraints)
                    if (unsupportedReason != null) {
                        a0.e_2.j("DefaultFeatureGroupResolver", "resolveFeatureGroup: filtered out preferred feature due to $unsupportedReason")
                    } else {
                        filteredPreferredFeatures.add(feature)
                    }
                }
                a0.e_2.j("DefaultFeatureGroupResolver", "resolveFeatureGroup: filteredPreferredFeatures = $filteredPreferredFeatures")
                // Runs only when every constraint and every required feature passed. The resolver
                // then gets just the preferred features that x accepted, together with 0 and
                // r_2.a.
                result = featureGroupResolver.s(sessionConfig, filteredPreferredFeatures, 0, r_2.a)
            }

            // Maps the result to an outcome: e0.a_2 returns its a, e0.b_2 and e0.c_2 throw
            // IllegalArgumentException, and any type other than e0.d_2 throws v_2.
            if (result is e0.a_2) {
                val featureGroup = result.a
                a0.e_2.j("ResolvedFeatureGroup", "resolvedFeatureGroup = $featureGroup")
                return featureGroup
            } else if (result is e0.b_2) {
                throw IllegalArgumentException("Feature group is not supported")
            } else if (result is e0.c_2) {
                throw IllegalArgumentException("${result.a} is not supported")
            } else if (result !is e0.d_2) {
                throw v_2()
            }

            // This is reached only when result is e0.d_2, which names both the missing feature and
            // the feature that needs it.
            throw IllegalArgumentException("${result.a} must be added for ${result.b}")
        }
    }

    /**
     * Always returns null, whatever the arguments.
     */
    override fun zza(s: String?, s1: String?): String? = null

    override fun H(o: Any?) {
        // A null or any type other than bh.e_2 makes this cast throw before the success message is
        // logged.
        val e: bh.e_2 = o as bh.e_2
        ci.c_2.n("LiveUpdate", "Auto-update completed successfully.")
    }

    override fun a(e: Exception) {
        // Logs the failure under the same LiveUpdate tag as H and passes the exception along for
        // its stack trace.
        ci.c_2.r("LiveUpdate", "Auto-update failed: ${e.message}", e)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchWithDefaults(s: String, s1: String): Result<Any?> =
        withContext(Dispatchers.IO, wh.i(s, s1, null, 0) as suspend CoroutineScope.() -> Result<Any?>)

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchWithSpec(s: String, a: yh.a_2): Result<Any?> =
        withContext(Dispatchers.IO, wh.k_2(s, a, null, 0) as suspend CoroutineScope.() -> Result<Any?>)

    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun d(s: String, provider: Provider?): Any = if (provider == null) Cipher.getInstance(s) else Cipher.getInstance(s, provider)

    override fun f(b1: b1_2): Any {
        val l2 = b1.a(jf.a_2::class.java)
        // Each call returns a new jf.b_2 built with 0.
        return jf.b_2(0)
    }

    /**
     * If b.b gives a non-zero value, c.c becomes -1 and b.a is never called. Otherwise c.b is
     * filled from b.a, and c.c becomes 1 only when that value is non-zero.
     */
    override fun g(context: Context, s: String, b: p8.b_2): p8.c_2 {
        val c = p8.c_2()
        c.a = b.b(context, s)
        if (c.a != 0) {
            c.c = -1
            return c
        }
        c.b = b.a(context, s, true)
        if (c.b != 0) {
            c.c = 1
        }
        return c
    }

    /**
     * Each call makes a new single-thread executor, so separate calls never share a worker thread.
     */
    override fun get(): Any = i0.f_2(Executors.newSingleThreadExecutor(), 1)

    @Suppress("UNCHECKED_CAST")
    override fun h(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Index at which each element was last seen
        val lastSeen = HashMap<StackTraceElement, Int>()
        val kept = arrayOfNulls<StackTraceElement>(elements.size)
        var size = 0
        var repeats = 1
        var i = 0
        while (i < elements.size) {
            val element = elements[i]
            val previous = lastSeen[element]
            var last = -1
            if (previous != null) {
                val runLength = i - previous
                // The comparison is attempted only if a whole run fits in the remaining frames.
                // For [A,B,A,B,C], at i=2 the run length is 2 and 4 <= 5, so [A,B] is matched,
                // copied and skipped, leaving i at 4.
                if (i + runLength <= elements.size) {
                    var k = 0
                    while (k < runLength && elements[previous + k] == elements[i + k]) {
                        k++
                    }
                    if (k >= runLength) {
                        // The run since the previous occurrence repeats; it is kept at most ten times
                        if (repeats < 10) {
                            System.arraycopy(elements, i, kept, size, runLength)
                            size += runLength
                            repeats++
                        }
                        last = runLength - 1 + i
                    }
                }
            }
            // A frame that starts no matching run is kept on its own, and repeats resets to 1, so
            // a later run can again be copied.
            if (last == -1) {
                kept[size] = elements[i]
                size++
                repeats = 1
                last = i
            }
            lastSeen[element] = i
            i = last + 1
        }
        val trimmed = arrayOfNulls<StackTraceElement>(size)
        System.arraycopy(kept, 0, trimmed, 0, size)
        // In the [A,B,A,B,C] trace, all five frames are kept, size equals the input length, and
        // the original array comes back.
        return if (size < elements.size) trimmed as Array<StackTraceElement> else elements
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchWithResult(s: String, b: yh.b_2): Result<Any?> =
        withContext(Dispatchers.IO, o_2(s, b, null, 6) as suspend CoroutineScope.() -> Result<Any?>)

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(manager: PackageManager, s: String): Array<Signature>? =
        manager.getPackageInfo(s, PackageManager.GET_SIGNATURES).signatures

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchDefault(s: String): Result<Any?> =
        withContext(Dispatchers.IO, n_2(s, null, 0) as suspend CoroutineScope.() -> Result<Any?>)

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchPair(s: String, s1: String): Result<Any?> =
        withContext(Dispatchers.IO, p_2(s, s1, this, null, 0) as suspend CoroutineScope.() -> Result<Any?>)
}

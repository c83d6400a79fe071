/*
 * Wraps one untyped object in `wrapped` and serves as an adapter for many unrelated interfaces.
 * Each method casts `wrapped` to the type that method needs, so callers must build the instance
 * around the right object; any other object fails with ClassCastException only when a method is
 * called. Most members either copy fields of a barcode result (`zzu`) into app value types, or use
 * a serializer (`lh.c_2`) to turn stored protos into targets, mutation batches and documents. The
 * rest are Android helpers for menus, layout edges, credential providers, plugin loading, scanner
 * launch and JS dialogs, plus a compare-and-set state update and a recursive feature-group search.
 * The only state shared between calls is `wrapped` and the companion's `instance`.
 */
package app.bridge

import app.adapters.c1_2
import app.adapters.h2_2
import app.adapters.r1_2
import app.adapters.v0_2
import a7.o_2
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.content.res.AssetManager
import android.graphics.Point
import android.graphics.Rect
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.util.Base64
import android.util.JsonWriter
import android.util.Log
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import androidx.fragment.app.v_2
import b2.e_2
import app.rpc.b2_2
import app.rpc.t_2
import com.getcapacitor.b0_2
import com.google.android.gms.common.api.internal.u_2
import com.google.android.gms.internal.ads.zzcni
import com.google.android.gms.internal.ads.zzhcf
import com.google.android.gms.internal.ads.zzhcy
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.internal.base.zac
import com.google.android.gms.internal.mlkit_common.zzaf
import com.google.android.gms.internal.mlkit_vision_barcode.zzu
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.codescanner.internal.GmsBarcodeScanningDelegateActivity
import app.ads.q0_2
import fi.l_2
import fj.y_2
import g0.m2_2
import h.x_2
import ha.g_2
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.Collections
import javax.crypto.NoSuchPaddingException
import kd.m_2
import l7.k_2
import n3.d1_2
import n3.f0_2
import n3.g0_2
import nf.f_2
import o2.f1_2
import o2.g1_2
import o2.n0_2
import o2.x0_2
import app.time.p_2
import org.json.JSONArray
import org.json.JSONException
import camera.z_2
import yd.s_2

/** Holds a single object and implements many small callbacks, each of which casts [wrapped] to the type it needs. */
@Suppress("UNCHECKED_CAST")
class ObjectWrapper constructor(
    @JvmField
    var wrapped: Any? = null,
) : j0.c_2,
    zzcni,
    di.a_2,
    u_2,
    f7.h_2,
    l.w_2,
    ia.c_2,
    bh.c_2,
    a1.j,
    zzhcf,
    mb.h_2,
    d1_2,
    of.a_2,
    SuccessContinuation<Any?, Any?> {
    /**
     * The primary constructor runs first with null, then the code picks the value: 19 gives an
     * ArrayList with initial capacity 20, 25 gives a `y_2` built around `g1_2.b`, and any other
     * number, including 0 or a negative one, gives an empty HashSet.
     */
    constructor(i: Int) : this(null) {
        this.wrapped =
            when (i) {
                19 -> ArrayList<Any?>(20)
                25 -> y_2(g1_2.b)
                else -> HashSet<Any?>()
            }
    }

    /**
     * Stores the context as the wrapped object; `findOemCredentialProvider` and
     * `findAvailableCredentialProvider` later cast it back to Context.
     */
    constructor(context: Context) : this(context as Any)

    /**
     * Returns null when `zzj` is absent; otherwise copies both fields into `q0_2` tagged with 3,
     * while `t()` builds the same type from `zzh` tagged with 2.
     */
    override fun getUrl(): q0_2? {
        return (wrapped as zzu).zzj?.let { q0_2(it.zza, it.zzb, 3) }
    }

    /**
     * Copies five plain fields of `zzl`. Each of the two nested date-time values becomes its own
     * seven-field `nf.b_2`, and a missing one stays null instead of failing the whole result.
     */
    override fun p(): o_2? {
        return (wrapped as zzu).zzl?.let {
            o_2(
                it.zza,
                it.zzb,
                it.zzc,
                it.zzd,
                it.zze,
                it.zzf?.let { dateTime ->
                    nf.b_2(
                        dateTime.zza,
                        dateTime.zzb,
                        dateTime.zzc,
                        dateTime.zzd,
                        dateTime.zze,
                        dateTime.zzf,
                        dateTime.zzg,
                    )
                },
                it.zzg?.let { dateTime ->
                    nf.b_2(
                        dateTime.zza,
                        dateTime.zzb,
                        dateTime.zzc,
                        dateTime.zzd,
                        dateTime.zze,
                        dateTime.zzf,
                        dateTime.zzg,
                    )
                },
            )
        }
    }

    /**
     * Uses the same four-field copy into `nf.d_2` that `w()` applies to each contact email.
     */
    override fun e(): nf.d_2? {
        return (wrapped as zzu).zzf?.let { nf.d_2(it.zza, it.zzb, it.zzc, it.zzd) }
    }

    /**
     * Passes all fourteen fields of `zzn` to `nf.c_2` in declaration order, so adding or
     * reordering a field must be done on both sides.
     */
    override fun h(): nf.c_2? {
        return (wrapped as zzu).zzn?.let {
            nf.c_2(
                it.zza,
                it.zzb,
                it.zzc,
                it.zzd,
                it.zze,
                it.zzf,
                it.zzg,
                it.zzh,
                it.zzi,
                it.zzj,
                it.zzk,
                it.zzl,
                it.zzm,
                it.zzn,
            )
        }
    }

    /** Smallest rectangle holding all corner points, or null when there are none. */
    override fun m(): Rect? {
        // The result is null only when `zze` itself is null. Example: corners (10,5), (2,8) and
        // (7,1) give Rect(2, 1, 10, 8); right and bottom are the largest coordinates themselves,
        // with no +1.
        return (wrapped as zzu).zze?.run {
            var minX = Int.MAX_VALUE
            var maxX = Int.MIN_VALUE
            var minY = Int.MAX_VALUE
            var maxY = Int.MIN_VALUE
            for (cornerPoint in this) {
                minX = minX.coerceAtMost(cornerPoint.x)
                maxX = maxX.coerceAtLeast(cornerPoint.x)
                minY = minY.coerceAtMost(cornerPoint.y)
                maxY = maxY.coerceAtLeast(cornerPoint.y)
            }
            Rect(minX, minY, maxX, maxY)
        }
    }

    override fun o(): String? {
        return (wrapped as zzu).zzb
    }

    /**
     * Returns the raw format number `zza` with no mapping to another code.
     */
    override fun getFormat(): Int {
        return (wrapped as zzu).zza
    }

    override fun q(): Int {
        return (wrapped as zzu).zzd
    }

    /**
     * Builds `f_2` with `zzb` first and `zza` second, the same argument order `w()` uses for phone
     * entries.
     */
    override fun d(): f_2? {
        return (wrapped as zzu).zzg?.let { f_2(it.zzb, it.zza) }
    }

    /**
     * Returns the stored `zze` array itself, the same points that `m()` bounds.
     */
    override fun D(): Array<Point>? {
        return (wrapped as zzu).zze
    }

    override fun C(): ByteArray? {
        return (wrapped as zzu).zzo
    }

    /**
     * Copies the three fields of `zzi` into `lh.a_2`, or returns null when it is absent.
     */
    override fun K(): lh.a_2? {
        return (wrapped as zzu).zzi?.let { lh.a_2(it.zza, it.zzb, it.zzc) }
    }

    override fun zza_3(): Any {
        // Reaches a Context through `c4.j.b` cast to `g_2`, then wraps it in a new `ha.d_2` on
        // every call, so callers do not share one instance.
        val context = ((wrapped as c4.j).b as g_2).a
        return ha.d_2(context)
    }

    /** Tries the preferred security providers first and falls back to the default one. */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun F(s: String): Any? {
        // Priority comes from the order of `entries`: the first name is tried before the second. A
        // provider that is not installed is skipped, because `Security.getProvider` returns null
        // for it.
        val engine = wrapped as mb.j
        val entries =
            arrayOf(
                "GmsCore_OpenSSL",
                "AndroidOpenSSL",
            )
        val providers =
            ArrayList<Provider>().apply {
                for (entry in entries) {
                    val provider = Security.getProvider(entry)
                    if (provider != null) add(provider)
                }
            }
        var exception: Exception? = null
        // A provider whose attempt throws is passed over and the next one is tried; the first
        // success returns at once.
        for (provider in providers) try {
            return engine.d(s, provider)
        } catch (e: Exception) {
            if (exception == null) exception = e
        }
        // Reached when neither named provider exists or every attempt threw. This call with no
        // provider decides the result, and its exceptions reach the caller.
        return engine.d(s, null as Provider?)
    }

    /**
     * Asks `source.Z` for a "BANNER" value using `source.b` and an empty Bundle, then unwraps it
     * with `zza()`.
     */
    override fun zza(): ya.b_2 {
        val source = wrapped as k_2
        return try {
            source.Z(source.b, null, "BANNER", null, null, Bundle()).zza()
        } catch (e: NullPointerException) {
            // A NullPointerException anywhere in that chain is handed to `zzhcy.zzc`, and its
            // return value becomes the result.
            zzhcy.zzc(e)
        }
    }

    override fun accept(
        first: Any,
        second: Any,
    ) {
        // Writes the telemetry object into a fresh parcel and sends it as call code 1. The
        // completion is set only after `zad` returns, so an exception from `zad` leaves the task
        // incomplete.
        val completion = second as TaskCompletionSource<Any?>
        val service: zaa = (first as e8.a_2).getService() as e8.b_2
        val telemetry = wrapped as com.google.android.gms.common.internal.y_2
        val parcel = service.zaa()
        zac.zab(parcel, telemetry)
        service.zad(1, parcel)
        completion.setResult(null)
    }

    /**
     * Forwards the failure to the callback stored in the call's `e` field.
     */
    override fun a(e: Exception) {
        ((wrapped as com.getcapacitor.e_2).e as m2_2).a(e)
    }

    /**
     * Runs `liveUpdate.g(directory, path)` and then reports success. Any Exception, including one
     * thrown by `callback.v()` itself, is caught and passed to `callback.a`.
     */
    override fun v() {
        val call = wrapped as com.getcapacitor.e_2
        val callback = call.e as m2_2
        try {
            val liveUpdate = call.f as io.sysatix.capacitorjs.plugins.liveupdate.b_2
            val path = call.d as String
            val directory = call.b as File
            liveUpdate.g(directory, path)
            callback.v()
        } catch (e: Exception) {
            callback.a(e)
        }
    }

    /**
     * Only checks that the result is null or a Void; any other value throws ClassCastException.
     */
    override fun onSuccess(result: Any?) {
        @Suppress("UNUSED_VARIABLE") val v = result as Void?
    }

    /**
     * Closes the wrapped `v0_2` whatever the throwable is.
     */
    override fun B(e: Throwable) {
        (wrapped as v0_2).close()
    }

    /**
     * Passes the value to `i0.g_2.f` before returning that same value.
     */
    override fun get(): Any {
        val value = (wrapped as s_2).d as rd.b_2
        i0.g_2.f(value)
        return value
    }

    override fun c(
        menu: l.l_2,
        allMenusAreClosing: Boolean,
    ) {
        // A closed submenu is resolved to its root menu through `k()`. The panel search then
        // compares `h` by identity against that root.
        val delegate = wrapped as x_2
        var closedMenu = menu
        val menuRoot = closedMenu.k()
        val targetIsSubmenu = menuRoot !== closedMenu
        if (targetIsSubmenu) {
            closedMenu = menuRoot
        }
        val panels = delegate.O0
        // A null `O0` counts as zero panels, so no panel is found and nothing is closed.
        val count = panels?.size ?: 0
        var menuState: h.w_2? = null
        for (index in 0 until count) {
            val panel = panels[index]
            if (panel != null && panel.h === closedMenu) {
                menuState = panel
                break
            }
        }
        // When no panel holds the menu, the method does nothing. For a submenu it calls `o` and
        // then always passes true to `q`. For a root menu the caller's `allMenusAreClosing` is
        // passed through.
        if (menuState != null) {
            if (targetIsSubmenu) {
                delegate.o(menuState.a, menuState, menuRoot)
                delegate.q(menuState, true)
                return
            }
            delegate.q(menuState, allMenusAreClosing)
        }
    }

    override fun r(menu: l.l_2): Boolean {
        val delegate = wrapped as x_2
        // Only a root menu, where `k()` returns the menu itself, triggers the callback, and only
        // while `I0` is set and `T0` is not. The method returns true in every case.
        if (menu === menu.k() && delegate.I0) {
            val callback = delegate.o0.callback
            if (callback != null && !delegate.T0) {
                // 108 is the feature id of the support action bar.
                callback.onMenuOpened(108, menu)
            }
        }
        return true
    }

    /**
     * Base mutations are converted one to one and in order. The main list may come out shorter
     * than `batch.I()`, because a mutation followed by an entry whose `O()` is true absorbs that
     * entry's transforms.
     */
    fun toMutationBatch(batch: md.k_2): ld.i {
        val batchId = batch.F()
        val serializer = wrapped as lh.c_2
        val timestamp = batch.G()
        // Builds the local write time from the timestamp's `D()` and `C()`, in that argument
        // order.
        val localWriteTime = p_2(timestamp.D(), timestamp.C())
        val baseMutationSize = batch.E()
        val baseMutations = ArrayList<Any?>(baseMutationSize)
        for (i in 0 until baseMutationSize) {
            baseMutations.add(serializer.h(batch.D(i)))
        }
        val transformMutations = ArrayList<Any?>(batch.I())
        var i = 0
        while (i < batch.I()) {
            val mutation = batch.H(i)
            val next = i + 1
            // Example: [set A, transform T, patch B] becomes [A with T, B]. At i=0 the next entry
            // is folded in and i jumps to 2, and B is then copied as it is.
            if (next < batch.I() && batch.H(next).O()) {
                // Passes the mutation's `P()` flag to `cf.w_2.I` together with a message saying a
                // transform must follow a patch or set mutation.
                cf.w_2.I(
                    batch.H(i).P(),
                    "TransformMutation should be preceded by a patch or set mutation",
                )
                // Folds the following transform into this mutation.
                val mutationBuilder = b2_2.S(mutation)
                // For each transform, `mutationBuilder.m()` is called before `b2_2.A` appends the
                // transform to `mutationBuilder.b`, and this order is repeated per transform.
                for (transform in batch.H(next).I().A() as Iterable<t_2>) {
                    mutationBuilder.m()
                    b2_2.A(mutationBuilder.b as b2_2, transform)
                }
                transformMutations.add(serializer.h(mutationBuilder.i() as b2_2))
                // Setting i to the folded index, together with the `i++` below, skips the
                // transform entry that was already merged.
                i = next
            } else {
                transformMutations.add(serializer.h(mutation))
            }
            i++
        }
        return ld.i(batchId, localWriteTime, baseMutations, transformMutations)
    }

    @Throws(IOException::class)
    override fun i(writer: JsonWriter) {
        // Reading the field makes sure f7.i is initialized.
        f7.i.b
        writer.name("params").beginObject()
        val bytes = wrapped as ByteArray
        val length = bytes.size
        val body = Base64.encodeToString(bytes, Base64.DEFAULT)
        // The threshold applies to the raw byte count, not the Base64 length. For example, 9999
        // bytes are inlined, while 10000 bytes get only a digest of the Base64 text. The digest
        // key is left out when `f7.f_2.d` returns null.
        if (length < 10000) {
            writer.name("body").value(body)
        } else {
            f7.f_2.d(body, "MD5")?.let {
                writer.name("bodydigest").value(it)
            }
        }
        // Always records the raw byte count, even when the body itself is not written.
        writer.name("bodylength").value(length.toLong())
        writer.endObject()
    }

    /**
     * Target type ordinal 0 builds a query target and 1 builds a single-document target. Any other
     * ordinal is logged through `cf.w_2.B` and then a NullPointerException is thrown.
     */
    fun toQueryTarget(targetProto: md.g_2): jd.v0_2 {
        val targetId = targetProto.N()
        val snapshotVersion = lh.c_2.k(targetProto.M())
        val lastLimboFreeSnapshotVersion = lh.c_2.k(targetProto.I())
        val resumeToken = targetProto.L()
        val sequenceNumber = targetProto.J()
        val ordinal = targetProto.O().ordinal
        val target: hd.b0_2
        if (ordinal != 0) {
            if (ordinal != 1) {
                cf.w_2.B("Unknown targetType %d", targetProto.O())
                throw NullPointerException()
            }
            val documents = targetProto.H()
            val count = documents.C()
            // The document count is passed to `cf.w_2.I` along with whether it equals exactly 1.
            cf.w_2.I(count == 1, "DocumentsTarget contained other than 1 document %d", count)
            val documentPath = lh.c_2.i(documents.B())
            // A resolved path with exactly four segments maps to `m_2.b`; any other length goes
            // through `lh.c_2.t`. The query branch below uses the same rule.
            val path = if (documentPath.a.size == 4) m_2.b else lh.c_2.t(documentPath)
            target = hd.v_2(path, null).h()
        } else {
            val query = targetProto.K()
            val parent = query.C()
            val structuredQuery = query.D()
            val parentPath = lh.c_2.i(parent)
            var path: m_2
            if (parentPath.a.size == 4) {
                path = m_2.b
            } else {
                path = lh.c_2.t(parentPath)
            }
            val fromCount = structuredQuery.I()
            val collectionGroup: String?
            if (fromCount > 0) {
                cf.w_2.I(fromCount == 1, "StructuredQuery.from with more than one collection is not supported.")
                val from = structuredQuery.H()
                if (from.B()) {
                    collectionGroup = from.C()
                } else {
                    path = path.a(from.C()) as m_2
                    collectionGroup = null
                }
            } else {
                collectionGroup = null
            }
            val filters: List<*>
            if (structuredQuery.R()) {
                val filter = lh.c_2.f(structuredQuery.N())
                var flattened: List<*>? = null
                // A conjunction without nested composite filters is unpacked into its parts.
                if (filter is hd.d_2) {
                    val subFilters = filter.a
                    val size = subFilters.size
                    var hasCompositeChild = false
                    var index = 0
                    while (index < size) {
                        val child = subFilters[index]
                        index++
                        if (child is hd.d_2) {
                            hasCompositeChild = true
                            break
                        }
                    }
                    if (!hasCompositeChild && filter.e()) {
                        flattened = Collections.unmodifiableList(subFilters)
                    }
                }
                filters = flattened ?: Collections.singletonList(filter)
            } else {
                // Without a filter, `R()` is false and the list is empty rather than null.
                filters = Collections.EMPTY_LIST
            }
            val orderCount = structuredQuery.L()
            val orderBys: List<*>
            if (orderCount > 0) {
                val orders = ArrayList<hd.u_2>(orderCount)
                orderBys = orders
                for (ui in 0 until orderCount) {
                    val order = structuredQuery.K(ui)
                    val field = kd.j.l(order.C().B())
                    // Direction ordinal 1 maps to 1 and ordinal 2 maps to 2. Any other ordinal,
                    // including 0, is logged and a NullPointerException is thrown.
                    val directionOrdinal = order.B().ordinal
                    var direction = 1
                    if (directionOrdinal != 1) {
                        direction = 2
                        if (directionOrdinal != 2) {
                            cf.w_2.B("Unrecognized direction %d", order.B())
                            throw NullPointerException()
                        }
                    }
                    orders.add(hd.u_2(direction, field))
                }
            } else {
                orderBys = Collections.EMPTY_LIST
            }
            // A missing limit is stored as -1.
            val limit = if (structuredQuery.P()) structuredQuery.J().B().toLong() else -1L
            // The start bound keeps the cursor's `B()` flag as it is, while the end bound below
            // passes its negation. For example, an end cursor with `B()` true is stored with
            // false.
            val start = if (structuredQuery.Q()) hd.c_2(structuredQuery.M().h(), structuredQuery.M().B()) else null
            val end = if (structuredQuery.O()) hd.c_2(structuredQuery.G().h(), !structuredQuery.G().B()) else null
            target = hd.b0_2(path, collectionGroup, filters, orderBys, limit, start, end)
        }

        // Every target rebuilt here gets the LISTEN purpose and null as its last argument.
        return jd.v0_2(
            target,
            targetId,
            sequenceNumber,
            jd.v_2.LISTEN,
            snapshotVersion,
            lastLimboFreeSnapshotVersion,
            resumeToken,
            null,
        )
    }

    /**
     * Subtracts the decoration inset `b.top` and the top margin from the view's top. Example: top
     * 100, inset 8 and margin 4 give 88.
     */
    override fun l(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as g0_2
        return view.top - (view.layoutParams as g0_2).b.top - layoutParams.topMargin
    }

    /**
     * Adds the bottom inset and the bottom margin. Example: bottom 200, inset 8 and margin 4 give
     * 212.
     */
    override fun I(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as g0_2
        return view.bottom + (view.layoutParams as g0_2).b.bottom + layoutParams.bottomMargin
    }

    override fun G(index: Int): View? {
        return (wrapped as f0_2).u(index)
    }

    override fun u(): Int {
        return (wrapped as f0_2).G()
    }

    override fun y(): Int {
        val layoutManager = wrapped as f0_2
        // Returns the layout manager's `o` minus `D()`.
        return layoutManager.o - layoutManager.D()
    }

    override fun E(): nf.e_2? {
        return (wrapped as zzu).zzk?.let { nf.e_2(it.zza, it.zzb) }
    }

    override fun w(): rc.c_2? {
        // A missing contact returns null. Missing arrays become empty lists, and null elements
        // inside them are skipped instead of failing.
        val contact = (wrapped as zzu).zzm ?: return null
        val name =
            contact.zza?.let {
                o_2(
                    it.zza,
                    it.zzb,
                    it.zzc,
                    it.zzd,
                    it.zze,
                    it.zzf,
                    it.zzg,
                )
            }
        // Phone entries are built with `zzb` before `zza`, which matches `d()`.
        val phones = ArrayList<f_2>()
        contact.zzd?.let { entries ->
            for (phone in entries) {
                if (phone != null) {
                    phones.add(f_2(phone.zzb, phone.zza))
                }
            }
        }
        val emails = ArrayList<nf.d_2>()
        contact.zze?.let { entries ->
            for (email in entries) {
                if (email != null) {
                    emails.add(nf.d_2(email.zza, email.zzb, email.zzc, email.zzd))
                }
            }
        }
        // `asList` gives a list view backed by the stored array, not a separate copy.
        val urls: List<String> = contact.zzf?.asList() ?: ArrayList()
        val addresses = ArrayList<nf.a_2>()
        contact.zzg?.let { entries ->
            for (address in entries) {
                if (address != null) {
                    addresses.add(nf.a_2(address.zza, address.zzb))
                }
            }
        }
        return rc.c_2(name, contact.zzb, contact.zzc, phones, emails, urls, addresses)
    }

    override fun t(): q0_2? {
        return (wrapped as zzu).zzh?.let { q0_2(it.zza, it.zzb, 2) }
    }

    override fun z(): String? {
        return (wrapped as zzu).zzc
    }

    fun request(document: md.b_2): kd.k_2 {
        val serializer = wrapped as lh.c_2
        // `z_2.k` maps the stored kind to 0 for no-document, 1 for a found document and 2 for an
        // unknown document. Anything else is logged and a NullPointerException is thrown.
        val type = z_2.k(document.E())
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    cf.w_2.B("Unknown MaybeDocument %s", document)
                    throw NullPointerException()
                }
                val unknownDocument = document.H()
                val key = serializer.g(unknownDocument.C())
                val version = lh.c_2.k(unknownDocument.D())
                val result = kd.k_2(key)
                result.c = version
                // Unknown documents always get `b` = 4, empty data and `f` = 2. In the other two
                // branches, `f` is set to 2 only when `F()` is true.
                result.b = 4
                result.e = kd.l_2()
                result.f = 2
                return result
            }
            val foundDocument = document.D()
            val isHasCommittedMutations = document.F()
            val key = serializer.g(foundDocument.E())
            val version = lh.c_2.k(foundDocument.F())
            val data = kd.l_2.f(foundDocument.D())
            val result = kd.k_2(key)
            // The version and the parsed field data are applied together through `a(version,
            // data)`.
            result.a(version, data)
            if (isHasCommittedMutations) {
                result.f = 2
            }
            return result
        }
        val noDocument = document.G()
        val isHasCommittedMutations = document.F()
        val result = kd.k_2.h(serializer.g(noDocument.C()), lh.c_2.k(noDocument.D()))
        if (isHasCommittedMutations) {
            result.f = 2
        }
        return result
    }

    fun getState(): f1_2? {
        val flow = wrapped as y_2
        // The atomic field holder `y_2.e` reads the raw value, and the sentinel `gj.h_2.a` is
        // reported as null.
        val value = y_2.e.get(flow)
        return (if (value === gj.h_2.a) null else value) as f1_2?
    }

    fun updateState(newState: f1_2) {
        val flow = wrapped as y_2
        // Recomputes the candidate from a fresh read until `G` swaps it in against the raw value
        // it read, so updates racing on other threads are retried rather than lost.
        do {
            var current: Any? = y_2.e.get(flow)
            var update: Any? = gj.h_2.a
            if (current === update) {
                current = null
            }
            var state = current as f1_2?
            if (if (state is x0_2) false else state != g1_2.b) {
                if (state !is o2.d_2) {
                    if (state !is n0_2) {
                        throw v_2()
                    }
                } else if (newState.a > state.a) {
                    state = newState
                }
            } else {
                state = newState
            }
            // Puts the sentinel back so that the expected value handed to `G` matches what is
            // actually stored.
            if (current == null) {
                current = update
            }
            if (state != null) {
                update = state
            }
        } while (!flow.G(current, update))
    }

    @Throws(com.getcapacitor.f0_2::class)
    fun loadPluginClasses(): ArrayList<Class<out b0_2>> {
        val array: JSONArray
        try {
            // `use` closes the reader even when reading or parsing fails. Lines are joined without
            // their terminators before the JSON array is parsed.
            array =
                BufferedReader(InputStreamReader((wrapped as AssetManager).open("capacitor.plugins.json"))).use { reader ->
                    val builder = StringBuilder()
                    while (true) {
                        val line = reader.readLine() ?: break
                        builder.append(line)
                    }
                    JSONArray(builder.toString())
                }
        } catch (e: IOException) {
            // Read and parse failures are turned into the plugin exception type with a message
            // describing the step that failed.
            throw com.getcapacitor.f0_2("Could not load capacitor.plugins.json")
        } catch (e: JSONException) {
            throw com.getcapacitor.f0_2("Could not parse capacitor.plugins.json as JSON")
        }
        val list = ArrayList<Class<out b0_2>>()
        try {
            val length = array.length()
            for (index in 0 until length) {
                // Each entry must be an object with a "classpath" string. A class that does not
                // extend `b0_2` makes `asSubclass` throw ClassCastException, which is not caught
                // here.
                list.add(Class.forName(array.getJSONObject(index).getString("classpath")).asSubclass(b0_2::class.java))
            }
            return list
        } catch (e: JSONException) {
            throw com.getcapacitor.f0_2("Could not parse capacitor.plugins.json as JSON")
        } catch (e: ClassNotFoundException) {
            throw com.getcapacitor.f0_2("Could not find class by class path: " + e.message)
        }
    }

    /** Looks up the OEM credential providers declared in the manifest; returns null unless exactly one is available. */
    @Throws(PackageManager.NameNotFoundException::class)
    fun findOemCredentialProvider(): e_2? {
        val context = wrapped as Context
        // Requests services together with their meta-data, since the class names are read from
        // each service's meta-data bundle.
        val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SERVICES or PackageManager.GET_META_DATA)
        val classNames = ArrayList<String>()
        val services: Array<ServiceInfo>? = packageInfo.services
        if (services != null) {
            for (info in services) {
                val metaData: BaseBundle? = info.metaData
                if (metaData != null) {
                    val className = metaData.getString("androidx.credentials.CREDENTIAL_PROVIDER_KEY")
                    if (className != null) {
                        classNames.add(className)
                    }
                }
            }
        }
        // Returns null when no service declares a class name.
        val distinctNames = l_2.d0(classNames)
        if (distinctNames.isEmpty()) {
            return null
        }
        var provider: e_2? = null
        for (className in distinctNames as List<String>) {
            try {
                // Each class needs a public constructor that takes a Context. Any Throwable from
                // loading, constructing or casting skips that class.
                val instance = Class.forName(className).getConstructor(Context::class.java).newInstance(context)
                val candidate = instance as e_2
                if (!candidate.isAvailableOnDevice()) {
                    continue
                }
                // The first available provider is kept. A second available one logs a message and
                // the method returns null. Example: [A available, B throws] gives A, while [A
                // available, C available] gives null.
                if (provider == null) {
                    provider = candidate
                    continue
                }
                Log.i("CredProviderFactory", "Only one active OEM CredentialProvider allowed")
            } catch (e: Throwable) {
                continue
            }
            return null
        }
        return provider
    }

    fun resolveFeatureGroup(
        config: a0.l1_2,
        candidates: ArrayList<*>,
        index: Int,
        selected: List<*>,
    ): e0.e_2 {
        // Leaf of the search: the required features come first, then the selected ones, in
        // insertion order, and duplicates collapse in the set.
        if (index >= candidates.size) {
            val required = config.f as Set<*>
            val capacity = fi.v_2.M(required.size + selected.size)
            val features = LinkedHashSet<Any?>(capacity)
            features.addAll(required)
            l_2.P(selected, features)
            a0.e_2.j(
                "DefaultFeatureGroupResolver",
                "getFeatureListResolvedByPriority: features = " + features + ", useCases = " + (config.d as List<*>),
            )
            val cameraInfo = wrapped as g0.z_2
            val featureGroup = c0.c_2(features)
            val iterator = features.iterator()
            // Checks every feature with `b(config, cameraInfo)`; the first unsupported one ends
            // the check. Only when all pass does the group-level `h0.e_2.E` check run.
            while (true) {
                if (!iterator.hasNext()) {
                    try {
                        h0.e_2.E(cameraInfo, config, featureGroup)
                    } catch (e: IllegalArgumentException) {
                        a0.e_2.k("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e)
                        break
                    } catch (e: k0.e_2) {
                        a0.e_2.k("CameraInfoInternal", "CameraInfoInternal.isResolvedFeatureGroupSupported failed", e)
                        break
                    }
                    return e0.a_2(c0.c_2(features))
                }
                val feature = iterator.next() as b0.b_2
                if (!feature.b(config, cameraInfo)) {
                    a0.e_2.j("CameraInfoInternal", "$feature is not supported.")
                    break
                }
            }
            return e0.b_2.a
        }
        // Tries the group with the next candidate first, then without it.
        val next = index + 1
        val candidate = candidates[index]
        val withCandidate = ArrayList<Any?>(selected.size + 1)
        withCandidate.addAll(selected)
        withCandidate.add(candidate)
        val result = resolveFeatureGroup(config, candidates, next, withCandidate)
        if (result is e0.a_2) {
            return result
        }
        return resolveFeatureGroup(config, candidates, next, selected)
    }

    override fun then(result: Any?): Task<Any?> {
        val scanner = wrapped as rf.c_2
        val available: Boolean
        // The scanner counts as available only when `result.a` is true and some activity in that
        // package resolves the scan action.
        if ((result as g8.a_2).a) {
            val packageManager = scanner.a.applicationContext.packageManager
            available =
                Intent().setPackage("com.google.android.gms")
                    .setAction("com.google.android.gms.mlkit.ACTION_SCAN_BARCODE")
                    .resolveActivity(packageManager) != null
        } else {
            available = false
        }
        val task: Task<Any?>
        // The whole launch-or-fail decision runs under the shared lock `rf.c_2.f`, so a concurrent
        // call cannot see or replace the pending pair halfway through.
        synchronized(rf.c_2.f) {
            val elapsedRealtime = SystemClock.elapsedRealtime()
            val currentTimeMillis = System.currentTimeMillis()
            if (available) {
                val pending = rf.c_2.e
                // A pending scan from an earlier call is cancelled before the new completion and
                // token pair is stored in its place.
                val previous = pending.getAndSet(null) as Pair<*, *>?
                if (previous != null) {
                    (previous.second as CancellationTokenSource).cancel()
                }
                val cancellation = CancellationTokenSource()
                val completion = TaskCompletionSource<Any?>(cancellation.token)
                pending.set(Pair(completion, cancellation))
                val intent = Intent(scanner.a, GmsBarcodeScanningDelegateActivity::class.java)
                intent.putExtra("extra_supported_formats", scanner.b.a)
                intent.putExtra("extra_allow_manual_input", false)
                intent.putExtra("extra_enable_auto_zoom", scanner.b.b)
                // Starting an activity from a non-activity Context requires
                // FLAG_ACTIVITY_NEW_TASK. The completion listener gets the times captured before
                // the launch.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                scanner.a.startActivity(intent)
                return completion.task.addOnCompleteListener(rf.a_2(scanner, elapsedRealtime, currentTimeMillis))
            }
            // The static flag `s` makes sure the module request through `jf.j.a` is made only
            // once. Every unavailable call still reports code 200 and returns a failed task with
            // that code.
            if (!rf.c_2.s) {
                jf.j.a(scanner.a, zzaf.zzh("barcode_ui"))
                rf.c_2.s = true
            }
            scanner.a(200, elapsedRealtime, currentTimeMillis)
            task = Tasks.forException(ef.a_2("Waiting for the Barcode UI module to be downloaded.", 200))
        }
        return task
    }

    override fun attachCompleter(completer: a1.i): Any {
        val future = wrapped as j0.k_2

        // Passes to `tf.c_2.l` whether a completer is already set, with a message that the result
        // can only be set once.
        tf.c_2.l(
            "The result can only set once!",
            future.f == null,
        )

        future.f = completer
        // Returns a description built from this wrapper's own string form.
        return "ListFuture[$this]"
    }

    /**
     * All four arguments are ignored; the call only reaches `zzI` when `c` is not null.
     */
    override fun zza(
        flag: Boolean,
        code: Int,
        text: String?,
        extra: String?,
    ) {
        (wrapped as d7.j)
            .c
            ?.zzI()
    }

    fun onJsConfirm(
        url: String?,
        confirmed: Boolean,
    ) {
        val result = wrapped as JsResult
        // The result is settled exactly once, either confirmed or cancelled. The url is not used.
        if (confirmed) {
            result.confirm()
            return
        }
        result.cancel()
    }

    companion object {
        @JvmField
        @Volatile
        var instance: ObjectWrapper? = null

        @JvmStatic
        fun toIndexSegments(index: bf.d_2): ArrayList<kd.d_2> {
            val segments = ArrayList<kd.d_2>()
            for (field in index.z() as Iterable<bf.c_2>) {
                val fieldPath = kd.j.l(field.z())
                // The `z_2.a(field.B(), 2)` match is checked before direction and wins over it,
                // giving kind 3. Otherwise ascending gives 1, and any other direction gives 2.
                var kind = 2
                if (z_2.a(field.B(), 2)) {
                    kind = 3
                } else if (field.A().equals(bf.b_2.ASCENDING)) {
                    kind = 1
                }
                segments.add(kd.d_2(kind, fieldPath))
            }
            return segments
        }

        /** Uses the platform provider on API 34 and above when it is available, else the OEM one. */
        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun findAvailableCredentialProvider(factory: ObjectWrapper): e_2? {
            val sdk = Build.VERSION.SDK_INT
            // On API 34 and above, the platform provider from `b2.j` is used when available, and
            // the OEM search is the fallback. On API 33 and below, only the OEM search is used.
            if (sdk >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                val platformProvider = b2.j(factory.wrapped as Context)
                val available = if (platformProvider.isAvailableOnDevice()) platformProvider else null
                return available ?: factory.findOemCredentialProvider()
            }
            if (sdk <= Build.VERSION_CODES.TIRAMISU) {
                return factory.findOemCredentialProvider()
            }
            return null
        }

        @JvmStatic
        fun resolveCameraMode(
            secureSettings: b0.b_2,
            config: List<h2_2>,
        ): e0.d_2? {
            val isVideoCaptureEnabled =
                config.any { it is c1_2 }
            val isPreviewEnabled =
                config.any { it is r1_2 || k0.g_2.B(it) }

            // Ordinals 0 to 2 are satisfied by any `r1_2` use case or any item for which
            // `k0.g_2.B` is true. Ordinal 3 is satisfied by any `c1_2` use case. Other ordinals
            // throw `v_2`.
            val requiredFeature =
                when (secureSettings.a().ordinal) {
                    0, 1, 2 -> {
                        val requiredFeature =
                            (c0.d_2.PREVIEW.toString() + " or " + c0.d_2.VIDEO_CAPTURE)
                        if (isPreviewEnabled) null else requiredFeature
                    }

                    3 -> {
                        val requiredFeature =
                            c0.d_2.IMAGE_CAPTURE.toString()
                        if (isVideoCaptureEnabled) null else requiredFeature
                    }

                    else -> {
                        throw v_2()
                    }
                }
            // Null means the requirement is met. Otherwise an `e0.d_2` names the missing feature,
            // for example "PREVIEW or VIDEO_CAPTURE" for ordinal 1 with no preview-type use case.
            return requiredFeature?.let { e0.d_2(it, secureSettings) }
        }
    }
}

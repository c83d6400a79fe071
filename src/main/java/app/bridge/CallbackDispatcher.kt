/*
 * Adapts a single target to many callback interfaces, with kind choosing both which method applies
 * and how target is cast, so a kind that does not match its target fails with a
 * ClassCastException. The Task continuations handle several jobs: they parse a messaging token
 * response, run a runnable or chain another task, and store a new token, schedule its refresh and
 * notify listeners. The other methods attach completers to camera futures, run SQLite maintenance
 * on an event store, finish a browser or photo picker activity, and apply window insets as
 * padding. No state is shared between calls beyond the target itself.
 */
package app.bridge

import app.adapters.l1_2
import a1.j
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.emoji2.text.s_2
import com.capacitorjs.plugins.browser.BrowserControllerActivity
import com.capacitorjs.plugins.browser.BrowserPlugin
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import g0.a1_2
import io.ionic.libs.ioncameralib.view.IONCAMRImageEditorActivity
import io.ionic.libs.ioncameralib.view.IONCAMRImageEditorView
import io.ionic.libs.ioncameralib.view.IONCAMROpenPhotoPickerActivity
import java.io.IOException
import java.util.concurrent.Executor
import o0.k_2
import o0.m_2
import o6.h_2
import app.dispatch2.t_2
import okhttp3.Call
import okhttp3.EventListener
import pe.i
import camera.l_2
import camera.r1_2
import u0.r_2
import x1.o_2

/** Shared callback whose behaviour is selected by [kind] and applied to [target]. */
class CallbackDispatcher(val kind: Int, val target: Any) :
    Continuation<Any?, Any?>,
    p6.b_2,
    j,
    EventListener.Factory,
    SuccessContinuation<Any?, Any?>,
    a1_2,
    e.b_2,
    o_2 {

    /**
     * With kind 0 the incoming task's result is ignored and the target's call() supplies the next
     * task. Kind 1 runs the target and continues with an already completed null task.
     */
    override fun then(p0: Task<Any?>): Any? {
        when (kind) {
            0 -> return (target as lc.j).call() as Task<*>
            1 -> {
                (target as Runnable).run()
                return Tasks.forResult<Any?>(null)
            }
            else -> {
                // getResult rethrows an IOException the task failed with. Otherwise the bundle is
                // read in order: registration_id, then unregistered, then error. "RST" maps to
                // INSTANCE_ID_RESET, any other error text is thrown as is, and a bundle with none
                // of these keys is logged and treated as SERVICE_NOT_AVAILABLE.
                val result = p0.getResult(IOException::class.java) as Bundle?
                if (result == null) {
                    throw IOException("SERVICE_NOT_AVAILABLE")
                }
                var token = result.getString("registration_id")
                if (token == null) {
                    token = result.getString("unregistered")
                    if (token == null) {
                        val error = result.getString("error")
                        if ("RST" == error) {
                            throw IOException("INSTANCE_ID_RESET")
                        }
                        if (error != null) {
                            throw IOException(error)
                        }
                        Log.w("FirebaseMessaging", "Unexpected response: $result", Throwable())
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                }
                return token
            }
        }
    }

    /**
     * Each kind hands the completer to its target and returns a description string. Some store the
     * completer on a field; others pass it to a task run on the target's executor. Any kind not
     * listed falls through to storing it on a t.j target.
     */
    override fun attachCompleter(p: a1.i): Any {
        when (kind) {
            11 -> {
                val r = target as l_2
                val description = "updateSessionConfigAsync"
                r.c.execute(t_2(7, r, p))
                return description
            }
            8 -> {
                val r = target as m_2
                val description = "SurfaceOutputImpl close future complete"
                r.o0 = p
                return description
            }
            13 -> {
                val r = target as l1_2
                val description = "FetchData for CameraAvailability"
                (r.s as Executor).execute(t_2(12, r, p))
                return description
            }
            7 -> {
                val r = target as k_2
                r.p = p
                return "SettableFuture hashCode: " + r.hashCode()
            }
            15 -> {
                val r = target as r_2
                val description = "textureViewImpl_waitForNextFrame"
                r.k.set(p)
                return description
            }
        }
        val r = target as t.j
        r.c = p

        return "RequestCompleteListener[$target]"
    }

    /**
     * Takes the latest image from the source and hands it to the target's consumer. A null image
     * is skipped, and an IllegalStateException while acquiring is logged instead of thrown.
     */
    override fun a(imageSource: g0.b1_2) {
        val r = target as r1_2
        try {
            val image = imageSource.i()
            if (image != null) {
                (r.f as ha.f_2).I(image)
            }
        } catch (e1: IllegalStateException) {
            a0.e_2.n("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e1.message)
        }
    }

    /**
     * Returns the same listener instance for every HTTP call.
     */
    override fun create(call: Call): EventListener = target as EventListener

    /**
     * Kind 22 runs a callable built from the input string on the target's executor and returns
     * that task. Kind 10 ignores the input and completes with the target itself. Any other kind
     * treats the input as a new token.
     */
    override fun then(p0: Any?): Task<Any?> {
        when (kind) {
            22 -> {
                val r = target as xb.b_2
                val p_ = p0 as String
                val callable = s_2(p_, 5)

                return Tasks.call<Any?>(r.c, cc.d_2(4, r, callable))
            }
            10 -> {
                val r = target as i
                return Tasks.forResult<Any?>(r)
            }
        }
        val r = target as yb.e_2
        val token = p0 as vb.b_2
        // The token is stored and a task is queued on the executor before the refresh time is
        // computed and the listeners are called.
        r.i.execute(t_2(20, r, token))
        r.m = token
        val refresher = r.f
        val tokenData: yb.b_2 = if (token is yb.b_2) {
            token
        } else {
            yb.b_2.b(token.a)
        }
        // The refresh time is the issue time plus half the lifetime plus 300000, pulled back to
        // 60000 before expiry when that lands past expiry. For example, issued at 0 with lifetime
        // 3600000 gives 2100000, which is kept. With lifetime 400000 it gives 500000, which
        // exceeds 400000 and becomes 340000.
        refresher.e = tokenData.b + (tokenData.c * 0.5).toLong() + 300000L
        val refreshAt = refresher.e
        val issuedAt = tokenData.b
        val lifetime = tokenData.c
        if (refreshAt > issuedAt + lifetime) {
            refresher.e = issuedAt + lifetime - 60000L
        }
        if (refresher.b()) {
            val scheduler = refresher.a
            val nextRefresh = refresher.e
            scheduler.b(nextRefresh - System.currentTimeMillis())
        }
        // Both listener lists are told of the change. The first list gets the raw token; the
        // second gets a result wrapped once by yb.c_2.a and shared by every listener in it.
        for (listener in r.d) {
            (listener as fg.a_2).a.handleTokenChanged(token)
        }
        val tokenResult = yb.c_2.a(token)
        for (listener in r.c) {
            (listener as ac.a_2).a(tokenResult)
        }
        return Tasks.forResult<Any?>(token)
    }

    override fun c(): Any? {
        when (kind) {
            // Clears all dropped-event counts and stamps the upload time in one transaction, so
            // neither change is kept without the other.
            4 -> {
                val r = target as g6.t_2
                val store = r.i_2 as h_2
                val database = store.c()
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.e())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            3 -> {
                val r = target as h_2
                // Events older than the cutoff (now minus the configured age) are first counted
                // per transport and reported as MESSAGE_TOO_OLD. They are then deleted using the
                // same argument, all inside one transaction, and the deleted row count is
                // returned.
                val cutoff = r.b.e() - r.d.d
                val sqLiteDatabase = r.c()
                sqLiteDatabase.beginTransaction()
                try {
                    val args = arrayOf(cutoff.toString())
                    val cursor = sqLiteDatabase.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            r.o(count, k6.c_2.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    val deletedRows = sqLiteDatabase.delete("events", "timestamp_ms < ?", args)
                    sqLiteDatabase.setTransactionSuccessful()
                    return deletedRows
                } finally {
                    sqLiteDatabase.endTransaction()
                }
            }
            2 -> {
                val r = target as h_2
                val builder = k4.g_2(13, false)
                builder.b = null
                builder.c = ArrayList<Any?>()
                builder.d = null
                builder.e = ""
                val map = HashMap<Any?, Any?>()
                val sqLiteDatabase = r.c()
                sqLiteDatabase.beginTransaction()
                try {
                    val cursor = sqLiteDatabase.rawQuery(
                        "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                        arrayOf<String>()
                    )
                    // The cursor is passed to h_2.A together with a callback holding the map and
                    // the builder, and the k6.a_2 it returns becomes the result.
                    val result = h_2.A(cursor, com.getcapacitor.h_2(r, map, builder, 7)) as k6.a_2
                    sqLiteDatabase.setTransactionSuccessful()
                    return result
                } finally {
                    sqLiteDatabase.endTransaction()
                }
            }
            else -> {
                val r = target as k4.g_2
                // Every item returned by the store query is passed to r.d with the arguments 1 and
                // false.
                for (item in (r.c as h_2).j(ne.b_2(1)) as Iterable<*>) {
                    (r.d as ha.f_2).o0(item as h6.j, 1, false)
                }
                return null
            }
        }
    }

    override fun e(obj: Any?) {
        when (kind) {
            16 -> {
                val activity = target as BrowserControllerActivity
                val controller = activity.y0
                // compareAndSet lets only the first caller for a controller send the browser
                // event, while the activity finishes either way.
                if (controller != null && controller.f.compareAndSet(false, true)) {
                    val listener = controller.a
                    if (listener != null) {
                        (listener.target as BrowserPlugin).onBrowserEvent(2)
                    }
                }
                activity.finish()
            }
            else -> {
                val activity = target as IONCAMROpenPhotoPickerActivity
                // A non-null URI is logged, passed to the activity's o method and returned in a
                // result intent before the activity finishes.
                val uri = obj as Uri?
                if (uri != null) {
                    Log.d("PhotoPicker", "Selected URI: $uri")
                    val intent = Intent()
                    intent.setData(uri)
                    // Lets the caller read the picked URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    activity.o(uri)
                    // A null URI instead gives RESULT_CANCELED.
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                } else {
                    Log.d("PhotoPicker", "No media selected")
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                }
            }
        }
    }

    /**
     * Pads the editor view by the insets returned from f(647) and returns p1 unchanged.
     */
    override fun g(p0: View, p1: x1.r1_2): x1.r1_2 {
        val activity = target as IONCAMRImageEditorActivity
        val insets = p1.a.f(647)
        val editorView: View = activity.x0.value as IONCAMRImageEditorView
        editorView.setPadding(insets.a, insets.b, insets.c, insets.d)
        return p1
    }
}

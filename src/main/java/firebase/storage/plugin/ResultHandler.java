/*
 * Turns a successful task result into a plugin reply, and the integer type decides how the target
 * and the result are cast. Types 0, 2, 3 and 4 build a JSObject from the result and resolve the
 * Capacitor call. Type 1 and every other type only call resolve on the target. Metadata results go
 * through MultiCallbackAdapter, list results become an items array plus a page token, and
 * snapshots become progress data. A type that does not match the class of the target throws
 * ClassCastException.
 */
package firebase.storage.plugin;

import app.bridge.ProxyAdapter;
import app.firebase.support.MultiCallbackAdapter;
import app.scanner.AuthCallback;
import app.scanner.FirebaseCallback;
import app.tasks.VoidTaskCallback;
import app.tasks.VoidTaskCallbackB;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.getcapacitor.u_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.c0_2;
import com.google.firebase.storage.c_2;
import com.google.firebase.storage.d_2;
import com.google.firebase.storage.i;
import com.google.firebase.storage.n_2;
import com.google.firebase.storage.o_2;

import org.json.JSONArray;

public final class ResultHandler implements OnSuccessListener
{
    public final Object target;
    public final int type;

    public ResultHandler(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object v) {
        switch (this.type) {
            // StorageUtils.download passes type 5, which lands here, and the result value v is not
            // read.
            default: {
                final FirebaseCallback callback = (FirebaseCallback)this.target;
                callback.resolve();
                return;
            }
            case 1: {
                final VoidTaskCallbackB completion = (VoidTaskCallbackB)this.target;
                completion.resolve();
                return;
            }
            case 0: {
                final AuthCallback auth = (AuthCallback)this.target;
                // The n_2 metadata result is put on the adapter before toJson builds the reply.
                final MultiCallbackAdapter multiCallback = new MultiCallbackAdapter(28, false);
                multiCallback.target = (n_2)v;
                auth.call.resolve(multiCallback.toJson());
                return;
            }
            case 4: {
                final VoidTaskCallback listCallback = (VoidTaskCallback)this.target;
                final ProxyAdapter proxyAdapter = new ProxyAdapter(29);
                proxyAdapter.target = (i)v;
                final PluginCall call = listCallback.call;
                final i listResult = (i)proxyAdapter.target;
                // u_2 is used here as the JSONArray that collects one object per listed reference.
                final JSONArray items = new u_2();
                int j = 0;
                // For each entry in listResult.a, bucket comes from the URI authority, path from
                // the URI path, and name from a(). An empty list gives an empty items array.
                while (j < listResult.a.size()) {
                    final JSObject json = new JSObject();
                    json.put("bucket", ((o_2)listResult.a.get(j)).a.getAuthority());
                    json.put("path", ((o_2)listResult.a.get(j)).a.getPath());
                    json.put("name", ((o_2)listResult.a.get(j)).a());
                    items.put(json);
                    ++j;
                }
                final JSObject result = new JSObject();
                result.put("items", items);
                // The page token comes from listResult.b and goes back to the caller, so it can be
                // passed to listFiles for the next page.
                result.put("nextPageToken", listResult.b);
                call.resolve(result);
                return;
            }
            case 2: {
                final StorageCallback storageCallback = (StorageCallback)this.target;
                final c_2 snapshot = (c_2)v;
                final PluginCall call = storageCallback.call;
                final JSObject result = new JSObject();
                final d_2 downloadTask = snapshot.c;
                // Floating division, so 300 of 1200 bytes gives 0.25. If o is zero, the result is
                // Infinity, or NaN when b is also zero.
                result.put("progress", (double)snapshot.b / downloadTask.o);
                result.put("bytesTransferred", snapshot.b);
                result.put("totalBytes", downloadTask.o);
                // completed is always true, because this listener runs only when the task
                // succeeds.
                result.put("completed", true);
                call.resolve(result);
                // StorageCallback.resolve runs after the call has its progress data. It passes the
                // plugin bridge to call.j.
                storageCallback.resolve();
                return;
            }
            case 3: {
                final StorageCallback storageCallback = (StorageCallback)this.target;
                final c0_2 uploadSnapshot = (c0_2)v;
                final PluginCall call = storageCallback.call;
                final JSObject result = new JSObject();
                final long transferred = uploadSnapshot.b;
                // The total comes from the c.m field of the snapshot, and the transferred count
                // comes from b.
                final long total = uploadSnapshot.c.m;
                // This is floating division, so 512 of 2048 bytes gives 0.25. A zero total gives
                // NaN, not an exception.
                result.put("progress", (double)transferred / total);
                result.put("bytesTransferred", uploadSnapshot.b);
                result.put("totalBytes", total);
                result.put("completed", true);
                // The progress data is passed through call.resolve before the callback resolves.
                call.resolve(result);
                storageCallback.resolve();
                return;
            }
        }
    }
}

/*
 * Starts Firebase Storage operations for the plugin: download, download URL, metadata, listing and
 * upload. Each one resolves a child reference under the app's storage through getStorageReference.
 * Most wrap their work in a task that completes a TaskCompletionSource, run it with
 * id.b_2.c.execute, and attach success and failure listeners that forward to the given callback.
 * upload instead builds its own upload task and registers listeners on that task's fields.
 */
package firebase.storage.plugin;

import android.net.Uri;
import android.util.Log;

import app.perf.FailureDispatcher;
import app.perf.SuccessDispatcher;
import app.scanner.AuthCallback;
import app.scanner.FirebaseCallback;
import app.scanner.ScanCallback;
import app.tasks.VoidTaskCallback;

import com.google.android.gms.common.internal.j0_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.storage.b_2;
import com.google.firebase.storage.d0_2;
import com.google.firebase.storage.f_2;
import com.google.firebase.storage.h_2;
import com.google.firebase.storage.j;
import com.google.firebase.storage.n_2;
import com.google.firebase.storage.o_2;

import ia.k_2;

import java.io.UnsupportedEncodingException;

import metadata.MetadataRequest;

import app.time.g_2;

import upload.UploadRequest;

public final class StorageUtils {
    /**
     * The path comes from the settings. Success goes to ResultHandler type 5, which only resolves
     * the FirebaseCallback. Failure goes to ErrorHandler type 1, which rejects it.
     */
    public static void download(final fileops.SettingsSource settingsSource, final FirebaseCallback callback) {
      final String path = settingsSource.path;
      final o_2 child = getStorageReference().d(path);

      TaskCompletionSource source;
      b_2 task;
      xe.e_2 e;

      source = new TaskCompletionSource();
      task = new b_2(0);
      task.b = child;
      task.c = source;
      child.b.a.a();
      e = new xe.e_2(child.b.a.a, child.b.b(), child.b.a(), 600000L);
      task.d = e;
      // Fields b, c and d are set before execute, because the task may start running as soon as it
      // is handed over.
      id.b_2.c.execute(task);
      // Listeners are added after execute. Play services Task listeners still fire if the task has
      // already completed.
      source.getTask().addOnSuccessListener(new ResultHandler(callback, 5)).addOnFailureListener(new ErrorHandler(callback, 1));
    }

    public static void getDownloadUrl2(final k_2 options, final ScanCallback callback) {
        final o_2 child = getStorageReference().d(options.b);
        final TaskCompletionSource source = new TaskCompletionSource();
        final b_2 task = new b_2(1);
        task.b = child;
        task.c = source;
        // Rebuilds the reference URI with an empty path. Its last segment is compared with
        // child.a() below.
        final Uri build = child.a.buildUpon().path("").build();
        final f_2 storage = child.b;
        j0_2.a("storageUri cannot be null", build != null);
        j0_2.a("FirebaseApp cannot be null", storage != null);
        final String path = build.getPath();
        int nameStart;
        // Takes the last path segment, after the final '/'. For "a/b.png", nameStart is 2 and the
        // segment is "b.png". With no '/', it is the whole path.
        if ((nameStart = path.lastIndexOf(47)) != -1) {
            nameStart = nameStart + 1;
        }
        else {
            nameStart = 0;
        }
        // Only when the segments differ does the task get its e_2 value and start. Otherwise no
        // task runs and the IllegalArgumentException reaches the caller.
        if (!path.substring(nameStart).equals(child.a())) {
            child.b.a.a();
            task.d = new xe.e_2(child.b.a.a, child.b.b(), child.b.a(), 120000L);
            id.b_2.c.execute(task);
            // The ScanCallback receives the result through SuccessDispatcher code 29 and the
            // failure through FailureDispatcher code 25.
            source.getTask().addOnSuccessListener(new SuccessDispatcher(callback, 29)).addOnFailureListener(new FailureDispatcher(callback, 25));
            return;
        }
        throw new IllegalArgumentException("getDownloadUrl() is not supported at the root of the bucket.");
    }

    public static f_2 getStorageReference() {
        final g_2 firebaseApp = g_2.d();
        firebaseApp.a();
        final String bucket = firebaseApp.c.f;
        if (bucket == null) {
            return f_2.c(firebaseApp, null);
        }
        try {
            final StringBuilder sb = new StringBuilder();
            sb.append("gs://");
            firebaseApp.a();
            sb.append(firebaseApp.c.f);
            return f_2.c(firebaseApp, ha.c_2.F(sb.toString()));
        }
        catch (UnsupportedEncodingException ex) {
            // If the conversion throws UnsupportedEncodingException, the bucket is logged and
            // callers get an IllegalArgumentException instead.
            Log.e("FirebaseStorage", "Unable to parse bucket:".concat(String.valueOf(bucket)), ex);
            throw new IllegalArgumentException("The storage Uri could not be parsed.");
        }
    }

    /**
     * Uses the same check on the last segment as getDownloadUrl2, but builds an h_2 task whose e
     * field gets the e_2 value. ResultHandler type 0 turns the n_2 result into JSON for the
     * AuthCallback's call.
     */
    public static void getMetadata2(final MetadataRequest request, final AuthCallback callback) {
        final String requestPath = request.path;
        final o_2 child = getStorageReference().d(requestPath);
        final TaskCompletionSource source = new TaskCompletionSource();
        final h_2 task = new h_2();
        task.b = child;
        task.c = source;
        final Uri build = child.a.buildUpon().path("").build();
        final f_2 storage = child.b;
        j0_2.a("storageUri cannot be null", build != null);
        j0_2.a("FirebaseApp cannot be null", storage != null);
        final String path = build.getPath();
        int nameStart;
        // Same calculation of the last segment as in getDownloadUrl2.
        if ((nameStart = path.lastIndexOf(47)) != -1) {
            nameStart = nameStart + 1;
        }
        else {
            nameStart = 0;
        }
        if (!path.substring(nameStart).equals(child.a())) {
            child.b.a.a();
            task.e = new xe.e_2(child.b.a.a, child.b.b(), child.b.a(), 600000L);
            id.b_2.c.execute(task);
            source.getTask().addOnSuccessListener(new ResultHandler(callback, 0)).addOnFailureListener(new FailureDispatcher(callback, 26));
            return;
        }
        throw new IllegalArgumentException("getMetadata() is not supported at the root of the bucket.");
    }

    /**
     * maxResults and pageToken are read straight from the settings and are not changed before use.
     */
    public static void listFiles(final listing.SettingsSource settingsSource, final VoidTaskCallback voidTaskCallback) {
        final String path = settingsSource.path;
        final int maxResults = settingsSource.maxResults;
        final String pageToken = settingsSource.pageToken;
        final o_2 child = getStorageReference().d(path);
        Task task;
        // Both branches pass maxResults > 0 and maxResults <= 1000 to j0_2.a with matching
        // messages. They differ only in giving j a null page token or the caller's token.
        if (pageToken == null) {
            j0_2.a("maxResults must be greater than zero", maxResults > 0);
            j0_2.a("maxResults must be at most 1000", maxResults <= 1000);
            final Integer value = maxResults;
            final TaskCompletionSource source = new TaskCompletionSource();
            final j listTask = new j(child, value, null, source);
            id.b_2.c.execute(listTask);
            task = source.getTask();
        }
        else {
            j0_2.a("maxResults must be greater than zero", maxResults > 0);
            j0_2.a("maxResults must be at most 1000", maxResults <= 1000);
            final Integer value2 = maxResults;
            final TaskCompletionSource source2 = new TaskCompletionSource();
            final j listTask2 = new j(child, value2, pageToken, source2);
            id.b_2.c.execute(listTask2);
            task = source2.getTask();
        }
        // ResultHandler type 4 builds the reply with items and nextPageToken. ErrorHandler type 0
        // rejects the VoidTaskCallback.
        task.addOnSuccessListener(new ResultHandler(voidTaskCallback, 4)).addOnFailureListener(new ErrorHandler(voidTaskCallback, 0));
    }

    /**
     * Unlike the other operations, no TaskCompletionSource is used. A d0_2 is built from the
     * child, the metadata (which may be null) and the URI.
     */
    public static void upload(final UploadRequest request, final StorageCallback callback) {
        final String path = (String)request.path;
        final Uri uri = (Uri)request.uri;
        final n_2 metadata = (n_2)request.metadata;
        final o_2 child = getStorageReference().d(path);
        d0_2 uploadTask;
        if (metadata == null) {
            j0_2.a("uri cannot be null", uri != null);
            uploadTask = new d0_2(child, null, uri);
            // l() is called only when h(2) returns true.
            if (uploadTask.h(2)) {
                uploadTask.l();
            }
        }
        else {
            j0_2.a("uri cannot be null", uri != null);
            uploadTask = new d0_2(child, metadata, uri);
            if (uploadTask.h(2)) {
                uploadTask.l();
            }
        }
        // IndexedValue pairs the callback with 1 on f. ResultHandler type 3 on b replies with
        // upload progress. FailureDispatcher code 29 on c handles failure.
        uploadTask.f.a(null, null, new IndexedValue(callback, 1));
        uploadTask.b.a(null, null, new ResultHandler(callback, 3));
        uploadTask.c.a(null, null, new FailureDispatcher(callback, 29));
    }
}

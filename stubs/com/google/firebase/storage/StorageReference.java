// Stand-in for Firebase Storage's StorageReference: a path in the local bucket folder of FirebaseStorage.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class StorageReference {
    private final FirebaseStorage storage;
    /** Path below the bucket root without leading or trailing '/'; "" for the root. */
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        // An empty pathString gives this same reference here; Firebase's child rejects it with
        // IllegalArgumentException.
        StringBuilder joined = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "/").append(segment);
            }
        }
        return new StorageReference(storage, joined.toString());
    }

    /** The parent reference, or null at the root. */
    public StorageReference getParent() {
        if (path.isEmpty()) {
            return null;
        }
        int slash = path.lastIndexOf('/');
        return new StorageReference(storage, slash == -1 ? "" : path.substring(0, slash));
    }

    public StorageReference getRoot() {
        return new StorageReference(storage, "");
    }

    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return "/" + path;
    }

    /** Looks the object up on another thread; the task gives its URL, or fails when it does not exist. */
    public Task<Uri> getDownloadUrl() {
        // Gives a file URI and fails with FileNotFoundException; Firebase gives an https download
        // URL and fails with StorageException.
        TaskCompletionSource<Uri> source = new TaskCompletionSource<>();
        new Thread(() -> {
            File file = file();
            if (file.isFile()) {
                source.setResult(Uri.fromFile(file));
            } else {
                source.setException(new FileNotFoundException("Object does not exist at location: " + getPath()));
            }
        }).start();
        return source.getTask();
    }

    /** Starts uploading the stream's bytes to this reference's object. */
    public UploadTask putStream(InputStream stream) {
        UploadTask task = new UploadTask(file(), stream);
        task.start();
        return task;
    }

    File file() {
        return new File(storage.folder, path);
    }
}

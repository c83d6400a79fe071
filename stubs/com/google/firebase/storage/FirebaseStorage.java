// Stand-in for Firebase Storage's FirebaseStorage: a bucket kept in the local folder named by -Dfirebase.storage.dir.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    /** The setting that names the folder holding the objects. */
    public static final String FOLDER_PROPERTY = "firebase.storage.dir";

    private static FirebaseStorage instance;

    final File folder;

    private FirebaseStorage(File folder) {
        this.folder = folder;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            // Unset, this falls back to java.io.tmpdir/firebase-storage; Firebase uses the default
            // app's bucket.
            String folder = System.getProperty(FOLDER_PROPERTY,
                    new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath());
            instance = new FirebaseStorage(new File(folder).getAbsoluteFile());
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }
}

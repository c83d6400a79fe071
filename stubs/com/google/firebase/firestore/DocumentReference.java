// Stand-in for Firebase Firestore's DocumentReference: a document, whose c() reads it.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

public abstract class DocumentReference {
    public abstract Task<?> c();
}

// Stand-in for Firebase Firestore's FirebaseFirestore: the database, whose c(path) names a document.
package com.google.firebase.firestore;

public abstract class FirebaseFirestore {
    public abstract DocumentReference c(String path);
}

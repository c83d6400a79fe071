// Stand-in for Firebase Firestore's FirebaseFirestore (a type only here).
package com.google.firebase.firestore;

public abstract class FirebaseFirestore {
}

/*
 * Applies a cursor to a query against a Firestore instance and returns the resulting query; the
 * call may throw any Exception.
 */
package app.query;

import app.firestore.FirestoreQuery;

import com.google.firebase.firestore.FirebaseFirestore;

public interface QueryModifier {
    FirestoreQuery applyCursor(FirestoreQuery query, FirebaseFirestore firestore) throws Exception;
}

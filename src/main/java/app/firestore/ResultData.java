/*
 * Empty interface that types the document snapshots carried by Bound and FirestoreQuery.
 */
package app.firestore;

public interface ResultData {
}

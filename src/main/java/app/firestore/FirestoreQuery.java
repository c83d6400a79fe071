/*
 * Couples a QueryDefinition with the FirebaseFirestore instance it runs against. It also turns a
 * document snapshot into a cursor Bound for that query.
 */
package app.firestore;

import app.core.Bound;
import app.core.QueryDefinition;

import com.google.firebase.firestore.FirebaseFirestore;

public final class FirestoreQuery {
    public final QueryDefinition query;
    public final FirebaseFirestore firestore;

    public FirestoreQuery(QueryDefinition query, FirebaseFirestore firestore) {
        this.query = query;
        this.firestore = firestore;
    }

    // methodName names the cursor call (startAt, endBefore, ...) that asked for the bound.
    public Bound boundFromSnapshot(String methodName, ResultData snapshot, boolean inclusive) {
        // The bound keeps the snapshot itself together with the caller's inclusive flag; the
        // snapshot is not copied.
        return new Bound(snapshot, inclusive);
    }
}

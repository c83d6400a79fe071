/*
 * A query modifier that rebuilds a Firestore query with this op's limit and limit type, and copies
 * every other part of the query definition unchanged.
 */
package paging;

import app.core.QueryDefinition;
import app.firestore.FirestoreQuery;
import app.query.QueryModifier;

import com.google.firebase.firestore.FirebaseFirestore;

// limitType is "limit" or "limitToLast".
public final class LimitOp implements QueryModifier {
    public String limitType;
    public int limit;

    @Override
    public FirestoreQuery applyCursor(FirestoreQuery query, FirebaseFirestore firestore) {
        QueryDefinition qy = query.query;
        // A new definition is built and qy is left alone, so the incoming query stays as it was;
        // any earlier limit on it is replaced.
        return new FirestoreQuery(new QueryDefinition(qy.path, qy.collectionGroup, qy.filters, qy.orderBys, limit, limitType, qy.startAt, qy.endAt), query.firestore);
    }
}

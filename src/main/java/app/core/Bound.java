/*
 * Immutable cursor value that QueryDefinition keeps as startAt or endAt;
 * FirestoreQuery.boundFromSnapshot creates it.
 */
package app.core;

import app.firestore.ResultData;

/**
 * A query cursor at a document; inclusive tells whether the document itself is in the results.
 */
public final class Bound {
    public final ResultData document;
    /**
     * Firestore's startAt and endAt include the document, while startAfter and endBefore exclude
     * it.
     */
    public final boolean inclusive;

    public Bound(ResultData document, boolean inclusive) {
        this.document = document;
        this.inclusive = inclusive;
    }
}

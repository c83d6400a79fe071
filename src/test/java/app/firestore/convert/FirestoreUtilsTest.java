/*
 * Unit tests for two conversion helpers: the Firestore error code string built from an exception,
 * and the shift of a table code to one-based.
 */
package app.firestore.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import values.FirestoreException;

public class FirestoreUtilsTest {
    // The code that FirebaseCallback rejects Firestore failures with; other failures carry none.
    @Test
    public void firestoreErrorCode() {
        // PERMISSION_DENIED becomes firestore/permission-denied: lower case, underscores turned
        // into hyphens, under a firestore/ prefix.
        assertEquals("firestore/permission-denied", FirestoreUtils.getFirestoreErrorCode(
                new FirestoreException("Missing or insufficient permissions.", FirestoreException.Code.PERMISSION_DENIED)));
        // A non-Firestore exception and null both give null, not a code.
        assertNull(FirestoreUtils.getFirestoreErrorCode(new IllegalStateException("offline")));
        assertNull(FirestoreUtils.getFirestoreErrorCode(null));
    }

    // Every code of the table maps to the next one, fifteen included.
    @Test
    public void mapToOneBased() {
        assertEquals(16, FirestoreUtilsKt.mapToOneBased(15));
    }
}

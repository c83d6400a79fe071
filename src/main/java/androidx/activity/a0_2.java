/*
 * A final FirestoreUtils subclass that exposes one shared instance, c.
 */
package androidx.activity;

import app.firestore.convert.FirestoreUtils;

public final class a0_2 extends FirestoreUtils {
    public static final a0_2 c = new a0_2();
}

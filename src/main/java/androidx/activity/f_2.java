/*
 * A lifecycle observer that acts only on ON_CREATE. It fetches the activity's
 * OnBackInvokedDispatcher through j.a, stores it in field e of the back dispatcher, and then calls
 * d with that dispatcher's field g.
 */
package androidx.activity;

import android.window.OnBackInvokedDispatcher;

public final class f_2 implements androidx.lifecycle.r_2 {
    public final i0_2 a;
    public final o_2 b;

    public f_2(i0_2 backDispatcher, o_2 activity) {
        this.a = backDispatcher;
        this.b = activity;
    }

    @Override
    public final void f(androidx.lifecycle.t_2 source, androidx.lifecycle.m_2 event) {
        // All other lifecycle events pass through without effect.
        if (event == androidx.lifecycle.m_2.ON_CREATE) {
            OnBackInvokedDispatcher dispatcher = j.a(this.b);
            i0_2 backDispatcher = this.a;
            backDispatcher.e = dispatcher;
            backDispatcher.d(backDispatcher.g);
        }
    }
}

/*
 * Bridges the platform back-invoked callback to one of four targets picked by kind: a d0_2 thunk,
 * a UiDelegate, a plain Runnable, or, for any other kind, a BackGestureHandler.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

import gestures.BackGestureHandler;

import ui.UiDelegate;

public final class e0_2 implements OnBackInvokedCallback {
    public final int a;
    public final Object b;

    public e0_2(Object target, int kind) {
        this.a = kind;
        // The target is kept untyped and cast only when a back event arrives. A kind that does not
        // match the target fails there with ClassCastException, not at construction.
        this.b = target;
    }

    @Override
    public final void onBackInvoked() {
        switch (this.a) {
            case 0:
                ((d0_2) this.b).invoke();
                return;
            case 1:
                ((UiDelegate) this.b).handleBackInvoked();
                return;
            case 2:
                ((Runnable) this.b).run();
                return;
            default:
                ((BackGestureHandler) this.b).handleBack();
                return;
        }
    }
}

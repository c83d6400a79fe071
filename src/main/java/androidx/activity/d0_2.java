/*
 * Adapts i0_2 calls to a no-argument Thunk: kind 1 calls b() on the held dispatcher, and any other
 * kind calls c(). Each returns UnitValue.INSTANCE.
 */
package androidx.activity;

import core.UnitValue;

import functions.Thunk;

public final class d0_2 implements Thunk {
    public final int a;
    public final i0_2 b;

    public d0_2(i0_2 dispatcher, int kind) {
        this.a = kind;
        this.b = dispatcher;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                this.b.c();
                return UnitValue.INSTANCE;
            case 1:
                this.b.b();
                return UnitValue.INSTANCE;
            // Kinds other than 0 and 1 fall back to the same c() call as kind 0.
            default:
                this.b.c();
                return UnitValue.INSTANCE;
        }
    }
}

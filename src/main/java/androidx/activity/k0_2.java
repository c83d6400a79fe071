/*
 * An immutable holder of three ints and a UnaryFunction, all set once in the constructor.
 */
package androidx.activity;

import functions.UnaryFunction;

public final class k0_2 {
    public final UnaryFunction d;
    public final int c;
    public final int b;
    public final int a;

    public k0_2(int a, int b, int c, UnaryFunction d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}

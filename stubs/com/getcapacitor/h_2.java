// Stand-in for a Capacitor callback under its short name (h_2): holds its owner, two values and a kind.
package com.getcapacitor;

public final class h_2 {
    public final Object owner;
    public final Object first;
    public final Object second;
    public final int kind;

    public h_2(Object owner, Object first, Object second, int kind) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }
}

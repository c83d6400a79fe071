/*
 * A Runnable that, for kind 0, calls invalidateOptionsMenu on the held o_2, and for any other kind
 * passes that o_2 to the static o_2.d.
 */
package androidx.activity;

public final class d_2 implements Runnable {
    public final int a;
    public final o_2 b;

    public d_2(o_2 activity, int kind) {
        this.a = kind;
        this.b = activity;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                this.b.invalidateOptionsMenu();
                return;
            default:
                o_2.d(this.b);
                return;
        }
    }
}

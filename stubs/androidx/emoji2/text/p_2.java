// Stand-in for AndroidX emoji2's runnable of short form p_2, picked by kind.
package androidx.emoji2.text;

public class p_2 implements Runnable {
    public final int kind;

    public p_2(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}

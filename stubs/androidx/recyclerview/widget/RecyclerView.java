// Stand-in for AndroidX RecyclerView (members under the short names the code calls).
package androidx.recyclerview.widget;

import recycler.ItemHolder;

public abstract class RecyclerView {
    public Object O0;
    public Recycler b;

    public abstract void S();

    public abstract void f(ItemHolder holder);

    public interface Recycler {
        void k(ItemHolder holder);
    }
}

// Stand-in for AndroidX's FragmentManager (only the short-form member the code calls).
package androidx.fragment.app;

public abstract class FragmentManager {
    public abstract boolean Q();
}

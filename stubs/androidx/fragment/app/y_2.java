// Stand-in for an AndroidX Fragment class under its short name (only its child manager field).
package androidx.fragment.app;

public abstract class y_2 {
    public FragmentManager X;
}

/*
 * Supplies the saved-state Bundle for an owner whose type is picked by kind. Kind 0 snapshots the
 * n_2 result registry of an o_2: its request codes and keys as parallel lists, its launched keys,
 * and a copy of its pending-result bundle. Kind 1 repeats z_2.p over o() until it returns false,
 * records ON_STOP, and returns an empty Bundle. Kind 2 delegates to p0_2.X, and any other kind
 * delegates to l0_2.a.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.p0_2;
import androidx.lifecycle.l0_2;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import state.StateProvider;

public final class h_2 implements StateProvider {
    public final int a;
    public final Object b;

    public h_2(Object owner, int kind) {
        this.a = kind;
        this.b = owner;
    }

    @Override
    public final Bundle saveState() {
        switch (this.a) {
            case 0:
                o_2 activity = (o_2) this.b;
                Bundle bundle = new Bundle();
                n_2 registry = activity.Y;
                // getClass() throws NullPointerException here if the activity holds no registry,
                // before any key is written.
                registry.getClass();
                LinkedHashMap linkedHashMap = registry.b;
                // Both lists come from the same LinkedHashMap, so they share its insertion order
                // and index i of the codes pairs with index i of the keys.
                bundle.putIntegerArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_RCS", new ArrayList<>(linkedHashMap.values()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_REGISTERED_KEYS", new ArrayList<>(linkedHashMap.keySet()));
                bundle.putStringArrayList("KEY_COMPONENT_ACTIVITY_LAUNCHED_KEYS", new ArrayList<>(registry.d));
                bundle.putBundle("KEY_COMPONENT_ACTIVITY_PENDING_RESULT", new Bundle(registry.g));
                return bundle;
            case 1:
                androidx.fragment.app.z_2 fragmentActivity = (androidx.fragment.app.z_2) this.b;
                // The loop body is empty, so all the work happens in the p and o calls. The loop
                // ends the first time p returns false.
                do {
                } while (androidx.fragment.app.z_2.p(fragmentActivity.o()));
                fragmentActivity.y0.d(androidx.lifecycle.m_2.ON_STOP);
                return new Bundle();
            case 2:
                return ((p0_2) this.b).X();
            default:
                return l0_2.a((l0_2) this.b);
        }
    }
}

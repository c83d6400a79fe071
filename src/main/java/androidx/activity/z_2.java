/*
 * A Thunk whose invoke result depends on kind. It can probe private InputMethodManager fields,
 * draw a random int, build a type-descriptor array, or return values from the Filesystem and
 * FileViewer plugins. The SchemaContext constructor always selects kind 2.
 */
package androidx.activity;

import android.view.inputmethod.InputMethodManager;

import com.capacitorjs.plugins.filesystem.FilesystemPlugin;
import com.capacitorjs.plugins.fileviewer.FileViewerPlugin;

import descriptors.TypeDescriptor;

import functions.Thunk;

import java.util.ArrayList;
import java.util.Collection;

import random.RandomProvider;
import random.RandomSource;

import schema.SchemaArrays;
import schema.SchemaContext;

public final class z_2 implements Thunk {
    public final int a;

    public z_2(int kind) {
        this.a = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                int i = ImmLeaksCleaner.a;
                // Probe the private InputMethodManager fields; fall back to the shared instance when one is missing.
                try {
                    InputMethodManager.class.getDeclaredField("mServedView").setAccessible(true);
                    InputMethodManager.class.getDeclaredField("mNextServedView").setAccessible(true);
                    InputMethodManager.class.getDeclaredField("mH").setAccessible(true);
                    // All three fields were found, so a fresh a0_2 is returned.
                    return new a0_2();
                } catch (NoSuchFieldException unused) {
                    return a0_2.c;
                }
            case 1:
                RandomProvider defaultRandom = RandomSource.DEFAULT;
                // nextInt(2147418112) yields 0 to 2147418111. Adding 65536 gives 65536 to
                // 2147483647, so the sum never overflows and never falls below 65536.
                return Integer.valueOf(RandomSource.DEFAULT.getRandom().nextInt(2147418112) + 65536);
            case 2:
                // The list starts empty and is set to null, so this path returns
                // SchemaArrays.EMPTY_DESCRIPTORS.
                Collection collection = new ArrayList(0);
                if (collection.isEmpty()) {
                    collection = null;
                }
                if (collection != null) {
                    TypeDescriptor[] descriptors = (TypeDescriptor[]) collection.toArray(new TypeDescriptor[0]);
                    if (descriptors != null) {
                        return descriptors;
                    }
                }
                return SchemaArrays.EMPTY_DESCRIPTORS;
            case 3:
                return FilesystemPlugin.d();
            case 4:
                return FileViewerPlugin.c();
            default:
                return FileViewerPlugin.g();
        }
    }

    public z_2(SchemaContext context) {
        // Selects kind 2, the descriptor-array case.
        this.a = 2;
    }
}

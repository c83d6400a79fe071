/*
 * Runs one of several small jobs chosen by kind, each taking the payload plus an integer index
 * whose meaning depends on the branch: a target id to release, a value handed to a listener or
 * binder, a camera error reason, or a sheet state. Each branch casts payload unchecked, and any
 * kind outside 0 to 3 takes the default branch.
 */
package app.tasks;

import android.util.SparseArray;
import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;

import app.rpc.Assert;
import camera.TaskCallback;
import document.DocumentKey;
import index.IndexListener;
import iterators.KeyIterator;
import local.LocalStore;
import surface.DeferrableSurface;
import surface.ValueBinder;

public final class IndexedTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final int index;

    /**
     * Arguments come as payload, index, kind, unlike the field order.
     */
    public IndexedTask(Object payload, int index, int kind) {
        this.kind = kind;
        this.payload = payload;
        this.index = index;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // Releases a target: the assert requires it to exist, then every document key tied
                // to it is released, then the target itself, and finally it is dropped from both
                // the id map and targetIds.
                StoreLayer storeLayer = (StoreLayer) payload;
                int targetId = index;
                LocalStore localStore = storeLayer.store;
                SparseArray<SnapshotEntry> targetsMap = storeLayer.targets;
                SnapshotEntry snapshotEntry = targetsMap.get(targetId);
                Assert.check(snapshotEntry != null, "Tried to release nonexistent target: %s", Integer.valueOf(targetId));
                Iterator iterator = storeLayer.keysForTarget.keysFor(targetId).iterator();
                while (true) {
                    KeyIterator keyIterator = (KeyIterator) iterator;
                    // hasNext is checked on the wrapped iterator directly, while next goes through
                    // the KeyIterator.
                    if (!((Iterator) keyIterator.inner).hasNext()) {
                        break;
                    }
                    DocumentKey key = (DocumentKey) keyIterator.next();
                    localStore.persistence().releaseKey(key);
                }
                localStore.persistence().releaseTarget(snapshotEntry);
                targetsMap.remove(targetId);
                storeLayer.targetIds.remove(snapshotEntry.target);
                break;
            }
            case 1: {
                IndexListener indexListener = (IndexListener) payload;
                indexListener.onIndex(index);
                break;
            }
            case 2: {
                ValueBinder binder = (ValueBinder) payload;
                binder.bind(index);
                break;
            }
            case 3: {
                LinkedHashSet<TaskCallback> callbacks = (LinkedHashSet<TaskCallback>) payload;
                // Only reason 5 closes surfaces: for each callback that is open and holds
                // surfaces, it logs and closes every DeferrableSurface under that callback's lock;
                // other reasons only call getClass(), which throws on a null element.
                int reason = index;
                for (TaskCallback callback : callbacks) {
                    int errorCode = 5;
                    if (reason == errorCode) {
                        synchronized (callback.lock) {
                            String message = "Close DeferrableSurfaces for CameraDevice error.";
                            if (callback.isOpen() && callback.surfaces != null) {
                                callback.logError(message);
                                ArrayList surfaces = callback.surfaces;
                                int size = surfaces.size();
                                for (int i = 0; i < size; i++) {
                                    ((DeferrableSurface) surfaces.get(i)).close();
                                }
                            }
                        }
                    } else {
                        callback.getClass();
                    }
                }
                break;
            }
            default: {
                SideSheetBehavior<View> sideSheetBehavior = (SideSheetBehavior<View>) payload;
                // Kinds outside 0 to 3 land here; when sideSheetBehavior.p yields no view, nothing
                // is done.
                int sheetState = index;
                View materialShapeDrawable = (View) sideSheetBehavior.p.get();
                if (materialShapeDrawable != null) {
                    sideSheetBehavior.y(materialShapeDrawable, false, sheetState);
                }
                break;
            }
        }
    }
}

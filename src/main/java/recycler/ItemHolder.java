/*
 * Wraps an item's view and lets subclasses control recycling and report removal.
 */
package recycler;

import android.view.View;

public abstract class ItemHolder {
    public View itemView;

    public abstract void setRecyclable(boolean recyclable);

    public abstract boolean isRemoved();
}

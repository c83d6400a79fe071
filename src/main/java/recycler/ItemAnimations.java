/*
 * Base for item animators: subclasses reset holders and animate their moves, while the two lists
 * collect holders waiting to be added or removed.
 */
package recycler;

import java.util.ArrayList;

public abstract class ItemAnimations {
    public final ArrayList<ItemHolder> pendingAdditions = new ArrayList<>();
    public final ArrayList<ItemHolder> pendingRemovals = new ArrayList<>();

    public abstract void resetAnimation(ItemHolder holder);

    public abstract boolean animateMove(ItemHolder holder, int fromX, int fromY, int toX, int toY);
}

/*
 * Mutable left and top coordinates recorded for an item.
 */
package recycler;

public final class ItemBounds {
    public int left;
    public int top;
}

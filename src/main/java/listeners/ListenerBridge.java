/*
 * Pairs an owner object with an int kind; both are fixed at construction.
 */
package listeners;

public final class ListenerBridge {
    public final Object owner;
    public final int kind;

    public ListenerBridge(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}

/*
 * A runnable that captures an int kind, an owner and one argument when it is built; none of them
 * can change afterwards.
 */
package tasks;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object argument;

    public DeferredTask(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public void run() {
    }
}

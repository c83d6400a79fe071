/*
 * A mutable merge flag, false by default because Java initialises booleans to false.
 */
package writes;

public final class WriteOptions {
    public boolean merge;
}

/*
 * A named thread; the name is passed straight to Thread's constructor.
 */
package streams;

/**
 * The daemon thread that watches scheduled timeouts.
 */
public class Watchdog extends Thread {

    public Watchdog(String name) {
        super(name);
    }
}

/*
 * Holds one global, mutable log level shared by all code that reads it; it starts at 0.
 */
package shared;

public abstract class LogConfig {
    public static int level;
}

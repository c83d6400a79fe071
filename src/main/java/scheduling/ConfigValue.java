/*
 * An immutable value object, but the flag set is kept as passed, so whoever builds it decides
 * whether that set can still change.
 */
package scheduling;

import java.util.Set;

/**
 * The delay, the longest allowed delay and the flags of one priority.
 */
public class ConfigValue {
    public final long delay;
    public final long maxAllowedDelay;
    public final Set<Flag> flags;

    public ConfigValue(long delay, long maxAllowedDelay, Set<Flag> flags) {
        this.delay = delay;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}

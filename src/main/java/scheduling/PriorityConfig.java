/*
 * Maps each transport priority to its ConfigValue; the map is kept as passed, and a lookup for a
 * priority missing from it gives null.
 */
package scheduling;

import java.util.Map;

import time.TimeSource;
import transport.Priority;

/**
 * The scheduling config of each priority, with the clock it is measured by.
 */
public class PriorityConfig {
    public final TimeSource clock;
    public final Map<Priority, ConfigValue> values;

    public PriorityConfig(TimeSource clock, Map<Priority, ConfigValue> values) {
        this.clock = clock;
        this.values = values;
    }
}

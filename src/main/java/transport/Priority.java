/*
 * Keys of PriorityConfig's map; their declaration order does not follow urgency.
 */
package transport;

/**
 * Priorities of sent events.
 */
public enum Priority {
    DEFAULT, VERY_LOW, HIGHEST
}

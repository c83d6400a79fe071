/*
 * DEVICE_IDLE is the one condition that a config's flag set can hold.
 */
package scheduling;

/**
 * Conditions a scheduled job waits for.
 */
public enum Flag {
    DEVICE_IDLE
}

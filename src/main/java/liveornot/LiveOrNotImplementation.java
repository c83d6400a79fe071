package liveornot;

/**
 * The LiveOrNot plugin's implementation; the plugin does its work itself.
 */
public class LiveOrNotImplementation {
}

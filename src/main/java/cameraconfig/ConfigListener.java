/*
 * Empty listener interface: implementing it sets no requirement.
 */
package cameraconfig;

public interface ConfigListener {
}

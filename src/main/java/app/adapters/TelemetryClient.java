/*
 * Exposes its service as a plain Object, which callers cast to the type they need.
 */
package app.adapters;

public interface TelemetryClient {
    Object getService();
}

/*
 * Callback pair for scanner failures and availability results.
 */
package app.scanner;

public interface ScannerStateListener {
    void a(Exception e);

    void onAvailabilityChanged(boolean available);
}

/*
 * Marker type for components a provider returns; ProvisionChecks rejects null ones.
 */
package components;

public interface ProvidedComponent {
}

/*
 * Rejects a null provided component with a NullPointerException whose message says a provider
 * cannot return null.
 */
package checks;

import components.ProvidedComponent;
import java.util.Objects;

public final class ProvisionChecks {
    public static void requireProvided(ProvidedComponent component) {
        Objects.requireNonNull(component, "Cannot return null from a provider");
    }
}

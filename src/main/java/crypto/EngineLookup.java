/*
 * Finds an engine by algorithm name alone, failing with a GeneralSecurityException.
 */
package crypto;

import java.security.GeneralSecurityException;

public interface EngineLookup {
    Object getInstance(String algorithm) throws GeneralSecurityException;
}

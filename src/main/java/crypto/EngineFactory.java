/*
 * Creates an engine for an algorithm from the given provider, throwing NoSuchAlgorithmException
 * when the algorithm is unavailable.
 */
package crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/**
 * Gives a crypto engine for an algorithm, from a provider or the default lookup.
 */
public interface EngineFactory {
    Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException;
}

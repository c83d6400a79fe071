/*
 * Empty abstract Key subclass whose class ChaCha20Poly1305Registration passes to KeyManager.
 */
package tink.keys;

public abstract class ChaCha20Poly1305Key extends Key {
}

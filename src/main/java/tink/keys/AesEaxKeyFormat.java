/*
 * Empty KeyFormat subclass whose class object AesEaxRegistration passes to KeyFormatManager.
 */
package tink.keys;

public final class AesEaxKeyFormat extends KeyFormat {
}

/*
 * Holds an encrypted topic payload together with the identifier of its key and the encapsulated
 * key, as a value type. equals and hashCode both look at array contents rather than array
 * identity, so two instances built from equal bytes match and hash alike. toString renders both
 * byte arrays through ByteFormat.
 */
package encryption;

import app.callbacks.Util;
import app.text.regex.ByteFormat;

import java.util.Arrays;
import java.util.Objects;

public final class EncryptedTopic {
    public final byte[] encryptedTopic;
    public final String keyIdentifier;
    public final byte[] encapsulatedKey;

    /**
     * The arrays are stored by reference, so later writes to them by the caller change what equals
     * and hashCode return.
     */
    public EncryptedTopic(String keyIdentifier, byte[] encryptedTopic, byte[] encapsulatedKey) {
        this.encryptedTopic = encryptedTopic;
        this.keyIdentifier = keyIdentifier;
        this.encapsulatedKey = encapsulatedKey;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof EncryptedTopic)) return false;
        EncryptedTopic that = (EncryptedTopic) other;
        // keyIdentifier must be non-null here, since contentEquals is called on it.
        return Arrays.equals(encryptedTopic, that.encryptedTopic) 
                && keyIdentifier.contentEquals(that.keyIdentifier) 
                && Arrays.equals(encapsulatedKey, that.encapsulatedKey);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(
                Arrays.hashCode(encryptedTopic), 
                keyIdentifier, 
                Arrays.hashCode(encapsulatedKey));
    }

    @Override
    public final String toString() {
        return Util.concat(
                "EncryptedTopic { ", 
                "EncryptedTopic=" + ByteFormat.toReadableString(encryptedTopic)
                        + ", KeyIdentifier=" + keyIdentifier
                        + ", EncapsulatedKey=" + ByteFormat.toReadableString(encapsulatedKey)
                        + " }");
    }
}

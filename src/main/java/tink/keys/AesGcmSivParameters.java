/*
 * Value object holding a key size in bytes and an output prefix variant. Equality, hashing and the
 * text form are all built from these two fields, and AesGcmSivRegistration hands this class to
 * KeyManager.
 */
package tink.keys;

import camera.Recorder;

import java.util.Objects;

public final class AesGcmSivParameters extends Key {
    public final int keySizeBytes;
    public final OutputPrefixType variant;

    public AesGcmSivParameters(int keySizeBytes, OutputPrefixType outputPrefixType) {
        this.keySizeBytes = keySizeBytes;
        this.variant = outputPrefixType;
    }

    /**
     * Null or any other type gives false. The variant is compared by reference, so (16, TINK_0)
     * equals (16, TINK_0) but not (16, TINK_1), even though both print as TINK.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AesGcmSivParameters)) {
            return false;
        }
        AesGcmSivParameters aesGcmSivParameters = (AesGcmSivParameters) obj;
        if (aesGcmSivParameters.keySizeBytes != this.keySizeBytes || aesGcmSivParameters.variant != this.variant) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(new Object[]{Integer.valueOf(this.keySizeBytes), this.variant});
    }

    /**
     * The builder, key size and "-byte key)" suffix are handed to Recorder.appendSize, and its
     * result is returned as the whole string.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AesGcmSiv Parameters (variant: ").append(this.variant).append(", ");
        return Recorder.appendSize(this.keySizeBytes, "-byte key)", sb);
    }
}

/*
 * Constructs the AES-GCM-SIV key type's manager, serializer, format manager and parser once,
 * during class initialization, and exposes them as static final fields. The type id is derived
 * before the serializer and parser, which both depend on it.
 */
package tink.keys;

import registry.KeyFormatManager;
import registry.KeyManager;
import registry.KeyParser;
import registry.KeySerializer;
import registry.KeyTypes;
import util.KeyTypeId;

public abstract class AesGcmSivRegistration {
    public static final KeyManager keyManager;
    public static final KeyParser keyParser;
    public static final KeySerializer keySerializer;
    public static final KeyFormatManager keyFormatManager;

    static {
        KeyTypeId typeId = KeyTypes.toKeyTypeId("type.googleapis.com/google.crypto.tink.AesGcmSivKey");
        // The manager is built from AesGcmSivParameters, the class holding the key size and the
        // prefix variant.
        keyManager = new KeyManager(AesGcmSivParameters.class);
        keySerializer = new KeySerializer(typeId);
        keyFormatManager = new KeyFormatManager(AesGcmSivKeyFormat.class);
        // Variant id 2 has no case in CallbackAdapter, so every switch there takes its default
        // branch for this instance.
        CallbackAdapter callbackAdapter = new CallbackAdapter(2);
        keyParser = new KeyParser(typeId, callbackAdapter);
    }
}

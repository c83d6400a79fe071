/*
 * Creates the AES-GCM key type's manager, serializer, format manager and parser once, during class
 * initialization, and exposes them as static final fields. The type id is computed first because
 * the serializer and the parser both need it.
 */
package tink.keys;

import registry.KeyFormatManager;
import registry.KeyManager;
import registry.KeyParser;
import registry.KeySerializer;
import registry.KeyTypes;
import util.KeyTypeId;

public abstract class AesGcmRegistration {
    public static final KeyManager keyManager;
    public static final KeyParser keyParser;
    public static final KeySerializer keySerializer;
    public static final KeyFormatManager keyFormatManager;

    static {
        KeyTypeId typeId = KeyTypes.toKeyTypeId("type.googleapis.com/google.crypto.tink.AesGcmKey");
        keyManager = new KeyManager(AesGcmKey.class);
        keySerializer = new KeySerializer(typeId);
        keyFormatManager = new KeyFormatManager(AesGcmKeyFormat.class);
        // Variant id 1 matches no case in CallbackAdapter, so any of its switches that the parser
        // reaches fall to their default branch.
        CallbackAdapter callbackAdapter = new CallbackAdapter(1);
        keyParser = new KeyParser(typeId, callbackAdapter);
    }
}

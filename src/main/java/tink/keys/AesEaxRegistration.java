/*
 * Builds the AES-EAX key type's manager, serializer, format manager and parser once, during class
 * initialization, and publishes them as static final fields. The type id is derived first because
 * the serializer and the parser are both built from it.
 */
package tink.keys;

import registry.KeyFormatManager;
import registry.KeyManager;
import registry.KeyParser;
import registry.KeySerializer;
import registry.KeyTypes;
import util.KeyTypeId;

public abstract class AesEaxRegistration {
    public static final KeyManager keyManager;
    public static final KeyParser keyParser;
    public static final KeySerializer keySerializer;
    public static final KeyFormatManager keyFormatManager;

    static {
        KeyTypeId typeId = KeyTypes.toKeyTypeId("type.googleapis.com/google.crypto.tink.AesEaxKey");
        keyManager = new KeyManager(AesEaxKey.class);
        keySerializer = new KeySerializer(typeId);
        keyFormatManager = new KeyFormatManager(AesEaxKeyFormat.class);
        // Variant id 0 matches no case in CallbackAdapter, so any of its switches that the parser
        // reaches take their default branch.
        CallbackAdapter callbackAdapter = new CallbackAdapter(0);
        keyParser = new KeyParser(typeId, callbackAdapter);
    }
}

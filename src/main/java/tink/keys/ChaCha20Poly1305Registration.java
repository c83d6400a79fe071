/*
 * Assembles the ChaCha20-Poly1305 key type's manager, serializer, format manager and parser once,
 * during class initialization, and exposes them as static final fields. The type id is derived
 * first, since the serializer and parser are both built from it.
 */
package tink.keys;

import registry.KeyFormatManager;
import registry.KeyManager;
import registry.KeyParser;
import registry.KeySerializer;
import registry.KeyTypes;
import util.KeyTypeId;

public abstract class ChaCha20Poly1305Registration {

    public static final KeyManager keyManager;
    public static final KeyParser keyParser;
    public static final KeySerializer keySerializer;
    public static final KeyFormatManager keyFormatManager;

    static {
        KeyTypeId typeId = KeyTypes.toKeyTypeId("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key");
        keyManager = new KeyManager(ChaCha20Poly1305Key.class);
        keySerializer = new KeySerializer(typeId);
        keyFormatManager = new KeyFormatManager(ChaCha20Poly1305KeyFormat.class);
        // Variant id 3 matches no case in CallbackAdapter, so any of its switches reached through
        // the parser take their default branch.
        CallbackAdapter callbackAdapter = new CallbackAdapter(3);
        keyParser = new KeyParser(typeId, callbackAdapter);
    }
}

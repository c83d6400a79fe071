/*
 * A protobuf-lite message wrapping a single Field value. Its overridden n() maps the requested
 * operation through MethodSelector.ordinal and returns a new instance, a builder, schema info
 * naming bitField0_ and field_, a constant flag, the default instance or a lazily created parser.
 * The default instance comes from a static field initializer and is registered in the static block
 * that follows it, and both of those run before n() can be reached.
 */
package app.rpc;

import camera.MethodSelector;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.RawMessageInfo;
import proto.MessageBuilder;

public final class FieldMessage extends com.google.protobuf.GeneratedMessageLite {
    public static final int FIELD_FIELD_NUMBER = 1; //1 is just the tag

    @Override
    public final Object n(int methodToInvoke) {
        // Dispatch on the index of the requested generated-message operation
        switch (MethodSelector.ordinal(methodToInvoke)) {
            case 3:
                return new FieldMessage();
            default:
                throw new UnsupportedOperationException();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 2: {
                // The order and spelling must match the private fields below, since the schema
                // info reaches them by name.
                Object objects[] = {
                        "bitField0_",
                        "field_",
                };
                String info =
                        "";
                return new RawMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 5:
                return DEFAULT_INSTANCE;
            case 6: {
                // Double-checked locking on the volatile PARSER makes concurrent first calls share
                // one parser.
                com.google.protobuf.Parser parser = PARSER;
                if (parser == null) {
                    synchronized (FieldMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
        }
    }

    private static volatile com.google.protobuf.Parser PARSER;
    /**
     * Static initializers run in source order, so this is set before the static block below
     * registers it; moving that block above this line would register null.
     */
    private static final FieldMessage DEFAULT_INSTANCE = new FieldMessage();

    private Field field_;
    private int bitField0_;

    static {
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                FieldMessage.class, DEFAULT_INSTANCE);
    }
}

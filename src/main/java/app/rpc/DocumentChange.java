/*
 * A protobuf-lite message that carries a document string, an optional read time and a list of
 * removed target ids. Its overridden n() method is the single entry point the protobuf runtime
 * uses: it maps the requested operation through MethodSelector.ordinal and returns a fresh
 * instance, a builder, raw schema info, a constant flag, the shared default instance or a lazily
 * built parser. The static initializer creates and registers DEFAULT_INSTANCE before any of these
 * paths can run, and the builder, the schema info and the parser are all derived from that one
 * instance.
 */
package app.rpc;

import camera.MethodSelector;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.RawMessageInfo;
import proto.MessageBuilder;

public final class DocumentChange extends com.google.protobuf.GeneratedMessageLite {

    public static final int DOCUMENT_FIELD_NUMBER = 1;
    public static final int READ_TIME_FIELD_NUMBER = 4;
    public static final int REMOVED_TARGET_IDS_FIELD_NUMBER = 6;

    private static final DocumentChange DEFAULT_INSTANCE;

    /**
     * <code>string document = 1;</code>
     * @return The document.
     */
    public final java.lang.String getDocument() {
        return document_;
    }

    /**
     * <code>string document = 1;</code>
     */
    private java.lang.String document_ = "";

    /**
     * @return A list containing the removedTargetIds.
     */
    public final com.google.protobuf.l0_2 getRemovedTargetIdsList() {
        return removedTargetIds_;
    }

    /**
     * @return The readTime, or its default instance when unset.
     */
    public final com.google.protobuf.d2_2 getReadTime() {
        // readTime_ is only ever null when no read time was set, so this substitutes the type's
        // B() result instead of handing back null.
        return readTime_ == null ? com.google.protobuf.d2_2.B() : readTime_;
    }

    @Override
    public final Object n(int methodToInvoke) {
        // Dispatch on the index of the requested generated-message operation
        switch (MethodSelector.ordinal(methodToInvoke)) {
            case 3:
                return new DocumentChange();
            default:
                throw new UnsupportedOperationException();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 2: {
                // These names must match the field declarations at the bottom of the class
                // exactly, in this order, because RawMessageInfo pairs them with the schema info
                // to reach the fields by name.
                Object objects[] = {
                        "bitField0_",
                        "document_",
                        "readTime_",
                        "removedTargetIds_",
                };
                String info =
                        "";
                return new RawMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            // Cases 0 and 1 answer with constants and never look at the message's field values.
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 5:
                return DEFAULT_INSTANCE;
            // Double-checked locking: the volatile PARSER is read once without a lock, and only a
            // null result takes the class lock and checks again, so racing threads end up sharing
            // a single parser instance.
            case 6: {
                com.google.protobuf.Parser parser = PARSER;
                if (parser == null) {
                    synchronized (DocumentChange.class) {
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


    static {
        // The instance must be assigned before registration, because registerDefaultInstance
        // stores whatever reference it is given for later lookups by class.
        DEFAULT_INSTANCE = new DocumentChange();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                DocumentChange.class, DEFAULT_INSTANCE);
    }
    public static DocumentChange getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser PARSER;

    private int removedTargetIdsMemoizedSerializedSize = -1;

    private com.google.protobuf.l0_2 removedTargetIds_ =
            com.google.protobuf.i0_2.d;

    private com.google.protobuf.d2_2 readTime_;

    /**
     * Listed first in the objects array in n(), ahead of the three message fields.
     */
    private int bitField0_;



}

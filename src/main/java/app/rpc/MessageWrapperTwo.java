/*
 * Final class that hands the supplied e0_2 message to its c0_2 superclass constructor.
 */
package app.rpc;

public final class MessageWrapperTwo extends com.google.protobuf.c0_2 {
    public MessageWrapperTwo(com.google.protobuf.e0_2 base) {
        super(base);
    }
}

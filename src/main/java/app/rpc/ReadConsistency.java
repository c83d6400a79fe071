/*
 * Protobuf message class whose one selectable value is held as an object plus an int case tag. A
 * shared default instance is created and registered when the class loads. n answers the runtime's
 * operation requests by index, including a parser that is created lazily.
 */
package app.rpc;

import builders.MessageBuilder;
import util.EnumSwitch;

public final class ReadConsistency extends com.google.protobuf.e0_2 {

    public static final int READ_TIME_FIELD_NUMBER = 2;

    private Object consistencySelector_;

    /**
     * Case tag paired with consistencySelector_; it starts at 0.
     */
    private int consistencySelectorCase_ = 0;

    private static final ReadConsistency DEFAULT_INSTANCE;

    private static volatile com.google.protobuf.n1_2 PARSER;

    static {
        // Must exist before x registers it, because cases 2, 4, 5 and 6 below hand out this
        // instance.
        DEFAULT_INSTANCE = new ReadConsistency();
        com.google.protobuf.e0_2.x(
        ReadConsistency.class, DEFAULT_INSTANCE);
    }

    // Handles the protobuf runtime's per-message operations, selected by index.
    @Override
    public final Object n(int method) {
        // Indexes outside 0–6 fall through to the exception.
        switch (EnumSwitch.ordinal(method)) {
          case 0:
            return (byte) 1;
          case 1:
            return null;
          case 2: {
            Object[] objects = {"consistencySelector_", "consistencySelectorCase_", com.google.protobuf.d2_2.class};
            return new com.google.protobuf.r1_2(DEFAULT_INSTANCE, "", objects);
          }
          case 3:
            return new ReadConsistency();
          case 4:
            return new MessageBuilder(DEFAULT_INSTANCE);
          case 5:
            return DEFAULT_INSTANCE;
          case 6: {
            // Single volatile read for the lock-free path; the re-check under the lock keeps a
            // second parser from being published.
            com.google.protobuf.n1_2 parser = PARSER;
            if (parser == null) {
              synchronized (ReadConsistency.class) {
                parser = PARSER;
                if (parser == null) {
                    PARSER =
                      parser =
                        new com.google.protobuf.d0_2(DEFAULT_INSTANCE);
                }
              }
            }
            return parser;
          }
        }
        throw new UnsupportedOperationException();
    }
}

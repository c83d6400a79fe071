// Stand-in for protobuf's ByteString under its short form (l_2): k(offset, bytes, size) copies bytes, v() gives them back.
package com.google.protobuf;

import java.util.Arrays;

public final class l_2 {
    private final byte[] bytes;

    private l_2(byte[] bytes) {
        this.bytes = bytes;
    }

    public static l_2 k(int offset, byte[] bytes, int size) {
        return new l_2(Arrays.copyOfRange(bytes, offset, offset + size));
    }

    public byte[] v() {
        return bytes.clone();
    }
}

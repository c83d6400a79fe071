/*
 * A bare lite builder that starts from whatever default instance the caller passes in.
 */
package app.rpc;

import com.google.protobuf.GeneratedMessageLite;

public final class WriteResultBuilder extends GeneratedMessageLite.Builder {
    public WriteResultBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}

/*
 * A bare lite builder that starts from whatever default instance the caller passes in.
 */
package app.rpc;

import com.google.protobuf.GeneratedMessageLite;

public final class ListenResponseBuilder extends GeneratedMessageLite.Builder {
    public ListenResponseBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}

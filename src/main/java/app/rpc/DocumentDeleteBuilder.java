/*
 * A bare lite builder that starts from whatever default instance the caller passes in.
 */
package app.rpc;

import com.google.protobuf.GeneratedMessageLite;

public final class DocumentDeleteBuilder extends GeneratedMessageLite.Builder {
    public DocumentDeleteBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }

}

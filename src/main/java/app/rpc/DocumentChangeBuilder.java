/*
 * A bare lite builder that starts from whatever default instance the caller passes in.
 */
package app.rpc;

import com.google.protobuf.GeneratedMessageLite;

public final class DocumentChangeBuilder extends GeneratedMessageLite.Builder {
    public DocumentChangeBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}

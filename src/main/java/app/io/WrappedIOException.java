/*
 * IOException subclass that carries only a message, with no cause attached.
 */
package app.io;

import java.io.IOException;

public class WrappedIOException extends IOException {
    public WrappedIOException(String message) {
        super(message);
    }
}

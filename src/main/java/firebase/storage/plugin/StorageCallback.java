/*
 * Links a Capacitor PluginCall to the storage plugin so that the outcome of a task can finish the
 * call. reportError logs the exception under the FirebaseStorage tag. It then rejects the call
 * with the exception's message and an error code from ErrorCodes.fromException. resolve passes the
 * plugin's bridge to the call's j method. Both methods behave the same for every type value.
 */
package firebase.storage.plugin;

import app.capacitor.CapacitorHelper;
import app.rpc.ErrorCodes;

import com.getcapacitor.PluginCall;

import io.sysatix.capacitorjs.plugins.firebase.storage.FirebaseStoragePlugin;

public final class StorageCallback
{
    public final PluginCall call;
    public final int type;
    public final FirebaseStoragePlugin plugin;

    public StorageCallback(final FirebaseStoragePlugin plugin, final PluginCall call, final int type) {
        this.type = type;
        this.plugin = plugin;
        this.call = call;
    }

    /**
     * ex must not be null, since its message is read both for the log and for the rejection.
     */
    public final void reportError(final Exception ex) {
        switch (this.type) {
            default: {
                CapacitorHelper.errorWithTagAndThrowable("FirebaseStorage", ex.getMessage(), ex);
                this.call.reject(ex.getMessage(), ErrorCodes.fromException(ex), null, null);
                return;
            }
            case 0: {
                CapacitorHelper.errorWithTagAndThrowable("FirebaseStorage", ex.getMessage(), ex);
                this.call.reject(ex.getMessage(), ErrorCodes.fromException(ex), null, null);
                return;
            }
        }
    }

    /**
     * ResultHandler calls this after it has resolved the call with progress data.
     */
    public final void resolve() {
        switch (this.type) {
            default: {
                this.call.j(this.plugin.bridge);
                return;
            }
            case 0: {
                this.call.j(this.plugin.bridge);
                return;
            }
        }
    }
}

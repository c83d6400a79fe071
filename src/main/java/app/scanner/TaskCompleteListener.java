/*
 * Runs one of three completion actions chosen by kind. Kinds 0 and 1 ignore the task's result, and
 * only the FCM branch receives the task itself.
 */
package app.scanner;

import app.adapters.i0_2;
import app.adapters.w1_2;

import android.content.Intent;
import android.media.Image;

import com.getcapacitor.PluginCall;
import com.getcapacitor.community.fcm.FCMPlugin;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompleteListener implements OnCompleteListener {
    public final int kind;
    public final Object payload;
    public final Object secondary;

    public TaskCompleteListener(int kind, Object payload, Object secondary) {
        this.kind = kind;
        this.payload = payload;
        this.secondary = secondary;
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 0:
                // Kind 0 expects the frame and its media image that BarcodeScanHandler.c passes.
                // It closes both after detection, whatever the task's outcome.
                i0_2 proxy = (w1_2) this.payload;
                Image mediaImage = (Image) this.secondary;
                proxy.close();
                mediaImage.close();
                return;
            case 1:
                ((yd.h_2) this.payload).a((Intent) this.secondary);
                return;
            default:
                // Any other kind forwards the plugin, the call and the finished task to
                // FCMPlugin.e.
                FCMPlugin.e((FCMPlugin) this.payload, (PluginCall) this.secondary, task);
                return;
        }
    }
}

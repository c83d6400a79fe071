/*
 * Capacitor plugin GalleryPick: pick starts GalleryPickActivity, and the pickResult callback turns
 * the returned path extra into a web path or rejects with a coded error.
 */
package com.jalvolia.capacitor.gallerypick;

import adapters.FilePaths;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.ActivityCallback;
import com.getcapacitor.annotation.CapacitorPlugin;

import result.ActivityResult;

import java.io.File;

@CapacitorPlugin(name = "GalleryPick")
public class GalleryPickPlugin extends Plugin {

    @PluginMethod
    public void pick(PluginCall call) {
        // The last argument names the callback method below, so renaming one without the other
        // breaks the link.
        this.startActivityForResult(call, new Intent(this.getContext(), GalleryPickActivity.class), "pickResult");
    }

    @SuppressWarnings("unused")
    @ActivityCallback
    private void pickResult(PluginCall call, ActivityResult result) {
        // With no call there is nothing to resolve or reject, so the result is dropped.
        if (call == null)
            return;

        // Cancellation is checked first, so a canceled result is rejected even if it carries a
        // path.
        if (result.resultCode == Activity.RESULT_CANCELED) {
            call.reject("User cancelled photos app", "OS-PLUG-CAMR-0020", null, null);
            return;
        }

        String image = result.data == null ? null : result.data.getStringExtra("path");
        // Any other result code, or a missing or empty path, falls to the generic rejection below.
        if (result.resultCode == Activity.RESULT_OK && image != null && !image.isEmpty()) {
            Context context = getContext();
            String localUrl = getBridge().getLocalUrl();
            // Turns the absolute file path into a web path under the bridge's local URL.
            String webPath = FilePaths.toWebPath(context, Uri.fromFile(new File(image)), localUrl);
            JSObject ret = new JSObject();
            // The call resolves with a single webPath key.
            ret.put("webPath", webPath);
            call.resolve(ret);
        } else {
            call.reject("Couldn't choose media from the gallery", "OS-PLUG-CAMR-0018", null, null);
        }
    }
}

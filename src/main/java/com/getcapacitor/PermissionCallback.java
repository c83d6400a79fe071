/*
 * Receives results for a plugin and routes them by kind. For kind 0 the result maps Android
 * permission names to grant flags. The permission states kept in the "PluginPermStates" shared
 * preferences are updated, one pending PluginCall is taken from the bridge, and the plugin Method
 * in payload is invoked with it only if every requested permission is declared in the manifest. As
 * an activity-result handler it instead passes the target Uri, or null, to a ValueCallback.
 */
package com.getcapacitor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.Map;

public final class PermissionCallback implements activityresult.ActivityResultHandler, n_2 {
    /**
     * Selects the branch in e; 0 is the permission-result path and every other value takes the
     * default branch.
     */
    public final int kind;
    /**
     * Kind 0 expects a Plugin here; the activity-result path expects the Uri to hand back.
     */
    public final Object target;
    /**
     * Kind 0 expects the plugin Method to invoke; the activity-result path expects a ValueCallback
     * of Uri arrays.
     */
    public final Object payload;

    public PermissionCallback(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void e(Object result) {
        switch (kind) {
            case 0: {
                Plugin plugin = (Plugin) this.target;
                Method method = (Method) this.payload;
                Map<String, Boolean> map = (Map<String, Boolean>) result;
                Bridge bridge = plugin.bridge;
                String pkg = plugin.handle.d;
                // One id is polled from the list stored under the plugin's handle key, so each
                // result consumes one queued id; a missing list or an empty queue leaves call
                // null.
                LinkedList callbackIds = (LinkedList) bridge.x.get(pkg);
                String callbackId = callbackIds == null ? null : (String) callbackIds.poll();
                PluginCall call = callbackId == null ? null : (PluginCall) bridge.w.get(callbackId);
                host.HostActivity context = plugin.bridge.b;

                SharedPreferences settings = context.getSharedPreferences("PluginPermStates", Context.MODE_PRIVATE);

                for (Map.Entry<String, Boolean> entry : map.entrySet()) {
                    String perm = entry.getKey();
                    if (entry.getValue().booleanValue()) {
                        String status = settings.getString(perm, null);
                        if (status != null) {
                            SharedPreferences.Editor editor = settings.edit();
                            editor.remove(perm);
                            editor.apply();
                        }
                    } else {
                        boolean showRationale;

                        SharedPreferences.Editor editor = settings.edit();

                        // Below Android 13, POST_NOTIFICATIONS is not a runtime permission, so its
                        // rationale is forced false and a denial is recorded as "denied".
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", perm)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                                showRationale = context.shouldShowRequestPermissionRationale(perm);
                            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S) {
                                try {
                                    showRationale =
                                            (Boolean)
                                                    PackageManager.class
                                                            .getMethod("shouldShowRequestPermissionRationale", String.class)
                                                            .invoke(context.getApplication().getPackageManager(), perm);
                                } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                                    showRationale = context.shouldShowRequestPermissionRationale(perm);
                                }
                            } else {
                                showRationale = context.shouldShowRequestPermissionRationale(perm);
                            }
                        } else {
                            showRationale = false;
                        }
                        // Example: a denied CAMERA permission for which the system would show a
                        // rationale stores "prompt-with-rationale"; a denial without a rationale
                        // stores "denied".
                        if (showRationale) {
                            editor.putString(perm, "prompt-with-rationale");
                        } else {
                            editor.putString(perm, "denied");
                        }
                        editor.apply();
                    }
                }
                // The manifest check covers every key of the result map, granted or not, and one
                // undeclared permission is enough to reject with the list of missing ones.
                String[] perms = map.keySet().toArray(new String[0]);
                int allDeclared = 1;
                for (String perm : perms) {
                    if (!permissions.PermissionUtils.isPermissionDeclared(context, perm)) {
                        allDeclared = 0;
                        break;
                    }
                }

                boolean hasPermissions = allDeclared != 0;
                if (!hasPermissions) {
                    StringBuilder msg = new StringBuilder("Missing the following permissions in AndroidManifest.xml:\n");
                    String[] missingPerms = permissions.PermissionUtils.getMissingPermissions(context, perms);
                    for (String missingPerm : missingPerms) {
                        msg.append(missingPerm + "\n");
                    }
                    call.reject(msg.toString(), null, null, null);
                }
                if (hasPermissions) {
                    try {
                        // Accessibility is forced so a non-public plugin method can still be
                        // invoked; exceptions from the invocation are only printed and never
                        // reported to the call.
                        method.setAccessible(true);
                        method.invoke(plugin, call);
                    } catch (IllegalAccessException | InvocationTargetException e2) {
                        e2.printStackTrace();
                    }
                }
                break;
            }
            default:
                // Every other kind hands target, payload and the result, cast to
                // ActivityResultData, to Plugin.a.
                Plugin.a((Plugin) this.target, (Method) this.payload, (activityresult.ActivityResultData) result);
                break;
        }
    }

    @Override
    public void onActivityResult(activityresult.ActivityResultData data) {
        // Does not consult kind: the target is delivered as a one-element array only when the
        // result code is RESULT_OK, otherwise the callback receives null.
        Uri uri = (Uri) this.target;
        ((ValueCallback) this.payload).onReceiveValue(data.resultCode == android.app.Activity.RESULT_OK ? new Uri[] {uri} : null);
    }
}

/*
 * Looks up a resource id by name and type within the app's own package, for example the name
 * "icon" with the type "drawable".
 */
package app.resources;

import android.content.Context;

public abstract class ResourceUtils {
    // 0 when the app has no such resource.
    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}

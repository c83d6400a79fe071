/*
 * Builds a path the web side can load by appending a fixed marker segment and the Uri's path to
 * the local URL.
 */
package adapters;

import android.content.Context;
import android.net.Uri;

public final class FilePaths {
    /** The path by which the web side loads the file at a file Uri from the bridge's local URL. */
    public static String toWebPath(Context context, Uri uri, String localUrl) {
        // Example: a Uri with path /a/b.jpg under local URL L gives L/_capacitor_file_/a/b.jpg.
        return localUrl + "/_capacitor_file_" + uri.getPath();
    }
}

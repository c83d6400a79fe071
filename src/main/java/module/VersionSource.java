/*
 * Two version lookups keyed by context and module id; only the remote lookup takes a flag that
 * forces the staging source.
 */
package module;

import android.content.Context;

/**
 * Gives the remote and local versions of a module.
 */
public interface VersionSource {
    int remoteVersion(Context context, String moduleId, boolean forceStaging);

    int localVersion(Context context, String moduleId);
}

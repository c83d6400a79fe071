/*
 * The policy receives the VersionSource on each call, so the source can change per call, and it
 * answers with a ModuleSelection.
 */
package module;

import android.content.Context;

/**
 * Chooses between the remote and local versions of a module.
 */
public interface VersionPolicy {
    ModuleSelection selectModule(Context context, String moduleId, VersionSource versions);
}

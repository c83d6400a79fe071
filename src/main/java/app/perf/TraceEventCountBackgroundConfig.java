/*
 * Config parameter for the background trace event count. It overrides only the full name and
 * inherits the remote key from ConfigParam.
 */
package app.perf;

import mlkit.vision.ConfigParam;

public final class TraceEventCountBackgroundConfig extends ConfigParam {
    public static TraceEventCountBackgroundConfig instance;

    public TraceEventCountBackgroundConfig(int type) {
        super(type);
    }

    @Override
    public final String getFullName() {
        return "com.google.firebase.perf.TraceEventCountBackground";
    }
}

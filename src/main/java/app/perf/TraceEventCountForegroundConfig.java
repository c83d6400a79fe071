/*
 * Config parameter for the foreground trace event count. It overrides only the full name and
 * inherits the remote key from ConfigParam.
 */
package app.perf;

import mlkit.vision.ConfigParam;

public final class TraceEventCountForegroundConfig extends ConfigParam {
    public static TraceEventCountForegroundConfig instance;

    public TraceEventCountForegroundConfig(int type) {
        super(type);
    }

    @Override
    public final String getFullName() {
        return "com.google.firebase.perf.TraceEventCountForeground";
    }
}

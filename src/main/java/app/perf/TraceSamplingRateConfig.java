/*
 * Config parameter for the trace sampling rate. It overrides only the full name and inherits the
 * remote key from ConfigParam.
 */
package app.perf;

import mlkit.vision.ConfigParam;

public final class TraceSamplingRateConfig extends ConfigParam {
    public static TraceSamplingRateConfig instance;

    public TraceSamplingRateConfig(int type) {
        super(type);
    }

    @Override
    public final String getFullName() {
        return "com.google.firebase.perf.TraceSamplingRate";
    }
}

/*
 * Config parameter for the session sampling rate, supplying its full preference name and its
 * remote key sessions_sampling_percentage.
 */
package app.perf;

import mlkit.vision.ConfigParam;

public final class SessionSamplingRateConfig extends ConfigParam {
    public static SessionSamplingRateConfig instance;

    public SessionSamplingRateConfig(int type) {
        super(type);
    }

    @Override
    public final String getFullName() {
        return "com.google.firebase.perf.SessionSamplingRate";
    }

    @Override
    public final String getRemoteKey() {
        return "sessions_sampling_percentage";
    }
}

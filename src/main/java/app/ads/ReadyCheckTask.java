/*
 * Checks whether the request's target is available through the shared availability checker. If it
 * is, a follow-up task is handed to the executor. Otherwise the checker is asked to request
 * availability and nothing is queued. The variant only changes the code given to that follow-up
 * task.
 */
package app.ads;

import com.google.android.gms.internal.ads.zzhdi;

public final class ReadyCheckTask implements Runnable {
    public final ReadyCheckRequest request;
    public final zzhdi executor;
    public final int variant;

    public ReadyCheckTask(ReadyCheckRequest request, zzhdi executor, int variant) {
        this.variant = variant;
        this.request = request;
        this.executor = executor;
    }

    @Override
    public final void run() {
        switch (this.variant) {
            // Any variant other than 0 lands here and queues its follow-up with code 3.
            default: {
                adservices.AdServices app = adservices.AdServices.INSTANCE;
                if (!app.availabilityChecker.isAvailable(this.request.context, this.request.target, this.request.options)) {
                    app.availabilityChecker.requestAvailability(this.request.context, this.request.target, this.request.options);
                } else {
                    this.executor.execute(new Key(this.request, 3));
                }
                break;
            }
            // Variant 0 follows the same steps but passes code 4.
            case 0: {
                adservices.AdServices app = adservices.AdServices.INSTANCE;
                if (!app.availabilityChecker.isAvailable(this.request.context, this.request.target, this.request.options)) {
                    app.availabilityChecker.requestAvailability(this.request.context, this.request.target, this.request.options);
                } else {
                    this.executor.execute(new Key(this.request, 4));
                }
                break;
            }
        }
    }
}

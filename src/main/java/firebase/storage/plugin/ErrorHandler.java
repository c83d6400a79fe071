/*
 * Routes a failed task to one of three targets, chosen by the integer type. Type 0 rejects a
 * VoidTaskCallback and type 1 rejects a FirebaseCallback. Any other type treats the target as an
 * f_2 and schedules a retry after a growing delay.
 */
package firebase.storage.plugin;

import app.scanner.FirebaseCallback;
import app.tasks.VoidTaskCallback;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.TimeUnit;

import app.tasks.h0_2;

import yb.f_2;

public final class ErrorHandler implements OnFailureListener {
    public final int type;
    public final Object target;

    public ErrorHandler(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onFailure(final Exception ex) {
        // The cast in each branch fails with ClassCastException if the type does not match the
        // class of the target.
        switch (this.type) {
            case 0:
                ((VoidTaskCallback)this.target).reject(ex);
                return;
            case 1:
                ((FirebaseCallback)this.target).reject(ex);
                return;
            default: {
                final f_2 retry = (f_2)this.target;
                retry.a();
                // Backoff starts at 30 seconds and doubles up to 960 seconds.
                retry.e = retry.e == -1L ? 30L : retry.e * 2L < 960L ? retry.e * 2L : 960L;
                // The handle from schedule is kept in d, and e is used as the delay in seconds.
                retry.d = retry.c.schedule(new h0_2(retry, 24), retry.e, TimeUnit.SECONDS);
                return;
            }
        }
    }
}

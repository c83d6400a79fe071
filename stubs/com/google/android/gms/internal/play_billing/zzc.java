// Stand-in for Play Billing's internal helper zzc (result reading and logging).
package com.google.android.gms.internal.play_billing;

import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.BillingResult;

public final class zzc {
    /** No billing service here: every result reads as an error (6), so nothing counts as paid. */
    public static BillingResult zzi(Intent intent, String tag) {
        BillingResult result = new BillingResult();
        result.responseCode = 6;
        return result;
    }

    public static void zzo(String tag, String message) {
        Log.w(tag, message);
    }
}

// Stand-in for Play Billing's ProxyBillingActivityV2 (its result receiver field).
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public abstract class ProxyBillingActivityV2 extends Activity {
    public ResultReceiver B0;
}

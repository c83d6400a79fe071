// Stand-in for ML Kit code scanner's GmsBarcodeScanningDelegateActivity.
package com.google.mlkit.vision.codescanner.internal;

import android.app.Activity;

public abstract class GmsBarcodeScanningDelegateActivity extends Activity {
}

/*
 * Abstract holder of an activity result: its int result code and the Intent data returned with it.
 */
package activityresult;

import android.content.Intent;

public abstract class ActivityOutcome {
    public int resultCode;
    public Intent data;
}

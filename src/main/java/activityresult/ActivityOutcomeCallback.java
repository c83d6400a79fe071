/*
 * Callback that receives an activity result as a plain Object, which the implementer casts to the
 * type it expects.
 */
package activityresult;

public interface ActivityOutcomeCallback {
    void onActivityResult(Object result);
}

/*
 * Two lifecycle hooks with no return value. Implementers react to the activity passed in and keep
 * any state themselves.
 */
package app.ondevice;

import android.app.Activity;

/**
 * A signal source that follows the activity lifecycle: it is told when an activity is resumed and
 * when it is stopped.
 */
public interface LifecycleSignalSource {

    void onActivityResumed(Activity activity);

    void onActivityStopped(Activity activity);
}

/*
 * Launches an Activity from an Activity with clear-top and single-top flags, so an instance
 * already in the stack is reused.
 */
package app.navigation4

import android.app.Activity
import android.os.Bundle

abstract class AnimatedActivityNavigator<T : Activity>(cls: Class<T>, activity: Activity, bundle: Bundle = Bundle()
                                      , enterAnimation: Int = android.R.anim.fade_in, exitAnimation: Int = android.R.anim.fade_out)
    : ActivityNavigator<T>(cls, activity, bundle, clearTopFlags(), enterAnimation, exitAnimation)

/*
 * Starts the target Activity as the root of a fresh task (new-task plus clear-task), from either
 * an Activity with fade animations or a Context without animations.
 */
package app.navigation4

import android.app.Activity
import android.content.Context
import android.os.Bundle

abstract class ContextActivityNavigator<T : Activity> : ActivityNavigator<T> {
    constructor(cls: Class<T>, activity: Activity, bundle: Bundle = Bundle(),
                enterAnimation: Int = android.R.anim.fade_in,
                exitAnimation: Int = android.R.anim.fade_out)
            : super(cls, activity, bundle, newTaskFlags(), enterAnimation, exitAnimation)
    constructor(cls: Class<T>, context: Context, bundle: Bundle = Bundle())
            : super(cls, context, bundle, newTaskFlags())
}

/*
 * Builds an explicit Intent for the given Activity class, with the navigator's flags and its
 * bundle added as extras, and leaves the launch to BaseNavigator. The Context constructor passes
 * zero animations, so the transition override is skipped.
 */
package app.navigation4

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

open class ActivityNavigator<T : Activity> : BaseNavigator {
    private val activityClass: Class<T>
    constructor(clazz: Class<T>, contextActivity: Activity, bundle: Bundle = Bundle(),
                flags: Int = 0, enterAnimation: Int = android.R.anim.fade_in,
                exitAnimation: Int = android.R.anim.fade_out)
            : super(contextActivity, bundle, flags, enterAnimation, exitAnimation) {
        activityClass = clazz
    }
    constructor(clazz: Class<T>, contextObject: Context, bundle: Bundle = Bundle(), flags: Int = 0)
            : super(contextObject, bundle, flags, 0, 0) {
        activityClass = clazz
    }
    override fun createIntent(): Intent? {
        // Uses the first source found: the activity, then the fragment's host activity, then the
        // plain context. If none is set, it returns null and launchIntent stops without launching.
        val ctx = when {
            activity != null -> activity
            fragment != null -> fragment.activity
            context != null -> context
            else -> return null
        }
        val intent = Intent(ctx, activityClass)
        intent.setFlags(flags)
        intent.putExtras(bundle)
        return intent
    }

    companion object
}

/*
 * Shared launch path for the Intent-based navigators. navigate() reads the request code and
 * scene-transition choice from the descriptor, createIntent() supplies the Intent from the
 * subclass, and launch() starts it from a fragment, an activity or a plain context, in that order
 * of preference. Flags, bundle and animations are fixed at construction and read during the
 * launch.
 */
package app.navigation4

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP
import android.os.Bundle
import androidx.fragment.app.Fragment
import app.navigation.Dialogs
import app.navigation.NavigationDescriptor

/**
 * Every constructor funnels into this one and init copies each argument into its field. The public
 * constructors set either the activity or the context, and the other sources stay null.
 */
abstract class BaseNavigator private constructor(activity_: Activity? = null, fragment_: Fragment? = null, context_: Context? = null,
        bundle: Bundle, flags_: Int, enterAnimation_: Int, exitAnimation_: Int) : Dialogs {
    protected val activity: Activity?
    protected val fragment: Fragment?
    protected val context: Context?
    protected val bundle: Bundle
    protected val flags: Int
    private val enterAnimation: Int
    private val exitAnimation: Int
    /**
     * Flag presets. For example, newTaskFlags() sets NEW_TASK and CLEAR_TASK, so the started
     * activity replaces the whole existing task.
     */
    companion object {
        fun noFlags() = 0
        fun newTaskFlags() = FLAG_ACTIVITY_NEW_TASK or FLAG_ACTIVITY_CLEAR_TASK
        fun clearTopFlags() = FLAG_ACTIVITY_CLEAR_TOP or FLAG_ACTIVITY_SINGLE_TOP
    }

    constructor(contextActivity: Activity, bundle: Bundle = Bundle(),
                flags: Int = 0, enterAnimation: Int, exitAnimation: Int)
            : this(contextActivity, bundle = bundle, flags_ = flags,
                    enterAnimation_ = enterAnimation, exitAnimation_ = exitAnimation)

    init {
        this.activity = activity_
        this.fragment = fragment_
        this.context = context_
        this.bundle = bundle
        this.flags = flags_
        this.enterAnimation = enterAnimation_
        this.exitAnimation = exitAnimation_
    }

    constructor(contextObject: Context, bundle: Bundle, flags: Int, enterAnimation: Int, exitAnimation: Int)
            : this(context_ = contextObject, bundle = bundle, flags_ = flags,
                    enterAnimation_ = enterAnimation, exitAnimation_ = exitAnimation)

    /**
     * A null return means there is nothing to launch, and launchIntent then returns without doing
     * anything.
     */
    abstract fun createIntent(): Intent?
    @Suppress("SameParameterValue")
    private fun launchIntent(requestCode: Int?, addSceneTransitionBundle: Boolean) {
        val intent = createIntent() ?: return

        launch(intent, requestCode, addSceneTransitionBundle)
    }

    /**
     * A null descriptor means a plain startActivity with no request code and no scene transition.
     */
    override fun navigate(descriptor: NavigationDescriptor?) {
        if (descriptor != null)
            launchIntent(descriptor.requestCode, descriptor.addSceneTransitionBundle)
        else
            launchIntent(null, false)
    }

    /**
     * When a request code is given, startActivityForResult is used so the caller can receive a
     * result. Scene-transition options are only built when requested.
     */
    open fun launch(intent: Intent, requestCode: Int?, addSceneTransitionBundle: Boolean) {
        if (fragment != null) {
            @Suppress("DEPRECATION")
            val options: Bundle? = if (addSceneTransitionBundle)
                ActivityOptions.makeSceneTransitionAnimation(fragment.activity).toBundle()
                    else null
            if (requestCode != null)
                fragment.startActivityForResult(intent, requestCode, options)
            else
                fragment.startActivity(intent, options)
            // Animations of 0 and 0 mean the default system transition is kept. For example, the
            // Context constructors pass 0, 0, so no override happens.
            if (enterAnimation != 0 || exitAnimation != 0)
                fragment.activity?.overridePendingTransition(enterAnimation, exitAnimation)
        } else if (activity != null) {
            @Suppress("DEPRECATION")
            val options: Bundle? = if (addSceneTransitionBundle)
                ActivityOptions.makeSceneTransitionAnimation(activity).toBundle()
            else null
            if (requestCode != null)
                activity.startActivityForResult(intent, requestCode, options)
            else
                activity.startActivity(intent, options)
            if (enterAnimation != 0 || exitAnimation != 0)
                activity.overridePendingTransition(enterAnimation, exitAnimation)
        } else if (context != null) {
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so it
            // is added to whatever flags the Intent already has. No animations are applied on this
            // path.
            intent.flags = intent.flags or FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent, bundle)
        }
    }
}

package com.norvino.smartboxbeneficiary.views.widget

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.helpers.FeatureToggles
import com.norvino.smartboxbeneficiary.helpers.calendarutil.StringFormatter
import com.norvino.smartboxbeneficiary.system.AppConstants

/**
 * A simple view to provide a loading view.
 */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * One animator slot shared by the booking and webview loaders; each setup cancels it first and
     * then replaces it.
     */
    private var loaderAnimator: AnimatorSet? = null
    private var fadeInAnimator: AnimatorSet? = null
    private var fadeOutAnimator: AnimatorSet? = null
    private var tipsEnabled: Boolean = false
    private var hintMessages: Array<String> = emptyArray()
    private var tipIndex: Int = 0
    private var cancelling: Boolean = false

    private fun setupBookingLoader() {
        // Make sure we cancel any running animations.
        cancelAnimations()

        // Intilize and set animator target.
        loaderAnimator = AnimatorInflater.loadAnimator(context.applicationContext, R.animator.webview_loading) as AnimatorSet
        loaderAnimator?.setTarget(findViewById<ImageView>(ViewIds.booking_location))

        // Set our listener to continouslt run the animation regardless of length.
        loaderAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                // Restarting from the end callback loops the set however long its inflated
                // duration is.
                if (!cancelling) loaderAnimator?.start()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
    }

    private fun setupWebviewLoader() {
        // Make sure we cancel any running animations.
        cancelAnimations()

        // Intilize and set animator target.
        loaderAnimator = AnimatorInflater.loadAnimator(context.applicationContext, R.animator.webview_loading) as AnimatorSet
        loaderAnimator?.setTarget(findViewById<ImageView>(ViewIds.webview_location))

        // Set our listener to continouslt run the animation regardless of length.
        loaderAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                if (!cancelling) loaderAnimator?.start()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })

        // Intilize and set animator target.
        fadeOutAnimator = AnimatorInflater.loadAnimator(context.applicationContext, R.animator.animation_fadeout) as AnimatorSet
        fadeInAnimator = AnimatorInflater.loadAnimator(context.applicationContext, R.animator.animation_fadein) as AnimatorSet
        // Each tip stays fully visible for 3000 ms (3 seconds) before fading out.
        fadeOutAnimator?.startDelay = 3000
        fadeOutAnimator?.setTarget(findViewById<FrameLayout>(ViewIds.loading_tip_container))
        fadeInAnimator?.setTarget(findViewById<FrameLayout>(ViewIds.loading_tip_container))


        // Setup text alpha animator listeners.
        fadeOutAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                // The text is swapped between fade-out and fade-in, so the change happens while
                // the container is faded.
                if (cancelling) return
                showNextHint()
                fadeInAnimator?.start()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })

        fadeInAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator?) {
                // Fade-in and fade-out restart each other, so tips cycle until cancelled.
                if (!cancelling) fadeOutAnimator?.start()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

        })
    }

    private fun showNextHint() {
        // hintMessages must not be empty here. The index wraps, so with 3 hints it goes 0, 1, 2, 0
        // and so on.
        findViewById<TextView>(ViewIds.tip_text).text = StringFormatter.formatText(hintMessages[tipIndex])
        tipIndex++
        tipIndex %= hintMessages.size
    }

    /**
     * Calling this will release all resources. Make sure to execute when done.
     *
     * Note: Just calling cancelAnimations() or removing the view will not suffice.
     */
    fun releaseAnimators() {
        // Listeners are removed and references cleared so no end callback can restart an animator
        // after release.
        cancelAnimations()
        fadeInAnimator?.removeAllListeners()
        fadeInAnimator = null
        fadeOutAnimator?.removeAllListeners()
        fadeOutAnimator = null
        loaderAnimator?.removeAllListeners()
        loaderAnimator = null
    }

    fun showBookingLoading() {
        // Clears the previous layout so the findViewById calls below resolve against the newly
        // inflated children only.
        removeAllViews()
        // Inflate loading view.
        View.inflate(context, R.layout.booking_loading_container, this)
        tipsEnabled = false
        setupBookingLoader()
        startAnimations()
    }

    fun showWebviewLoading() {
        removeAllViews()

        // Inflate loading view.
        View.inflate(context, R.layout.webview_loading_container, this)

        // Get our tip phrases and set our tips enabled flag.
        hintMessages = resources.getStringArray(R.array.hint_message_list)
        // startAnimations reads this flag to decide whether the tip cycle runs.
        tipsEnabled = FeatureToggles.isEnabled(AppConstants.LOADING_TIPS)

        // If our feature toggle is disabled we hide the tip container.
        if (!tipsEnabled) {
            // The tip animators are still created below, but startAnimations never starts them
            // while tips are off.
            findViewById<FrameLayout>(ViewIds.loading_tip_container).visibility = View.GONE
        } else {
            // Otherwise, set the initial tip.
            showNextHint()
        }

        // Setup animation and start it.
        setupWebviewLoader()
        startAnimations()
    }

    fun startAnimations() {
        // Cancelling first means a repeated call never leaves two runs of the same animator going.
        cancelAnimations()

        loaderAnimator?.start()

        if (tipsEnabled) {
            // The tip cycle always begins with a fade-out, since the first hint is already shown.
            // Fade-in is started only from the fade-out's end callback.
            fadeOutAnimator?.start()
        }
    }

    fun cancelAnimations() {
        cancelling = true
        loaderAnimator?.cancel()
        fadeInAnimator?.cancel()
        fadeOutAnimator?.cancel()
        cancelling = false
    }

    companion object
}

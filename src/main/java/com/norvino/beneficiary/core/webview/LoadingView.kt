package com.norvino.beneficiary.core.webview

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import bindings.LoadingViewBinding
import resources.R
import app.resources2.ColorResources
import app.resources2.StringIds
import app.util.replaceKeyValues
import com.norvino.beneficiary.core.utils.hide

/**
 * View that shows an animated loading indicator and optional tip messages
 */
class LoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The view binding to use for referencing fields
     */
    private val binding: LoadingViewBinding =
        LoadingViewBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Animator for showing and hiding tips
     */
    private var fadeInAnimator: AnimatorSet? = null

    /**
     * Animator for showing and hiding tips
     */
    private var fadeOutAnimator: AnimatorSet? = null

    /**
     * Indicator for whether the tip animations are active
     */
    private var showTips = false

    /**
     * The messages to use as tips
     */
    private var tipMessages: Array<String>

    /**
     * Animator for looping the loading indicator
     */
    private var loopAnimator: AnimatorSet? = null

    /**
     * The current index of the tip messages
     */
    private var tipIndex: Int = 0

    /**
     * Indicator for whether the animations were cancelled and must not restart each other
     */
    private var animationsCancelled = false

    init {
        tipMessages = arrayOf()
    }

    companion object

    /**
     * Setup all the animators of the loading view
     */
    private fun setupAnimators() {
        cancelAnimations()
        loopAnimator =
            AnimatorInflater.loadAnimator(
                context.applicationContext,
                R.animator.webview_loading
            ) as AnimatorSet
        loopAnimator?.setTarget(binding.loadingIndicator)
        loopAnimator?.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {
                // Do nothing
            }

            // Restarting on end makes the indicator loop until the animations are cancelled.
            override fun onAnimationEnd(animation: Animator) {
                if (animationsCancelled) return
                loopAnimator?.start()
            }

            override fun onAnimationCancel(animation: Animator) {
                // Do nothing
            }

            override fun onAnimationRepeat(animation: Animator) {
                // Do nothing
            }
        })

        fadeOutAnimator = AnimatorInflater.loadAnimator(
            context.applicationContext,
            R.animator.animation_fadeout
        ) as AnimatorSet
        fadeInAnimator = AnimatorInflater.loadAnimator(
            context.applicationContext,
            R.animator.animation_fadein
        ) as AnimatorSet
        // Each tip stays fully visible for 3000 ms before it starts fading out.
        fadeOutAnimator?.startDelay = 3000
        fadeOutAnimator?.setTarget(binding.tipContainer)
        fadeInAnimator?.setTarget(binding.tipContainer)
        fadeOutAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Do nothing
            }

            // The text is swapped while the container is hidden, so the next tip appears only as
            // it fades back in.
            override fun onAnimationEnd(animation: Animator) {
                if (animationsCancelled) return
                showNextHint()
                fadeInAnimator?.start()
            }

            override fun onAnimationCancel(animation: Animator) {
                // Do nothing
            }

            override fun onAnimationRepeat(animation: Animator) {
                // Do nothing
            }
        })
        fadeInAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Do nothing
            }

            // Fade in and fade out restart each other, cycling tips until the animators are
            // cancelled or cleared.
            override fun onAnimationEnd(animation: Animator) {
                if (animationsCancelled) return
                fadeOutAnimator?.start()
            }

            override fun onAnimationCancel(animation: Animator) {
                // Do nothing
            }

            override fun onAnimationRepeat(animation: Animator) {
                // Do nothing
            }
        })
    }

    /**
     * Shows the next hint from the tipMessages
     */
    private fun showNextHint() {
        // Apply brand
        binding.tipMessage.text =
            tipMessages[tipIndex].replaceKeyValues("brand" to "Acme")

        // Wraps back to 0 after the last tip, so with 3 tips the order is 0, 1, 2, 0. An empty
        // array makes the indexing above throw.
        tipIndex++
        if (tipIndex >= tipMessages.size) {
            tipIndex = 0
        }
    }

    /**
     * Stop and inactivate the animations
     */
    fun stopAnimations() {
        // Listeners are removed before the references are dropped, so a late end callback cannot
        // restart a loop.
        cancelAnimations()
        fadeInAnimator?.removeAllListeners()
        fadeInAnimator = null
        fadeOutAnimator?.removeAllListeners()
        fadeOutAnimator = null
        loopAnimator?.removeAllListeners()
        loopAnimator = null
    }

    /**
     * Shows the simple loading screen
     */
    fun showLoadingScreen() {
        val tipTitle = binding.tipTitle
        tipTitle.hide()
        binding.tipMessage.text = resources.getString(StringIds.loading_screen)
        binding.root.setBackgroundColor(context.getColor(ColorResources.primary_background))
    }

    /**
     * Start the loading animation
     */
    fun startAnimations() {
        // Cancelling first stops two copies of the loop or tip cycle from running at once.
        cancelAnimations()
        animationsCancelled = false
        loopAnimator?.start()
        // Without tips only the loading indicator loops; the fade cycle never begins.
        if (showTips) {
            fadeOutAnimator?.start()
        }
    }

    /**
     * Cancel all animations
     */
    fun cancelAnimations() {
        animationsCancelled = true
        loopAnimator?.cancel()
        fadeInAnimator?.cancel()
        fadeOutAnimator?.cancel()
    }

    /**
     * Set up the loading view to use the loading animation and status messages
     *
     * @param withTips The indicator for whether to show animated tips or just the loading screen
     */
    fun setup(withTips: Boolean) {
        // Tips are loaded even when withTips is false, so later tip display has data.
        tipMessages = resources.getStringArray(R.array.hint_message_list)
        showTips = withTips
        if (!withTips) {
            binding.tipContainer.visibility = View.GONE
        } else {
            // Shows the first tip at once, so the first fade out has text to hide.
            showNextHint()
        }
        // Animators are rebuilt on every setup call; setupAnimators cancels the old ones before
        // replacing them.
        setupAnimators()
        startAnimations()
    }
}

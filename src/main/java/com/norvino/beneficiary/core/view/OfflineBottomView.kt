/*
 * Slides a bottom connectivity container in and out when the view's visibility changes.
 * setVisibility(VISIBLE) shows the view at once, then moves the container to translationY 0 after
 * a delay; any other value first slides the container down by its height and applies the
 * visibility only when that ends. The binding and the current animator are shared by both paths
 * and are dropped by release on detach. The dismiss button calls hide().
 */
package com.norvino.beneficiary.core.view

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import app.bindings.OfflineBottomViewBinding
import app.resources2.Dimens
import com.norvino.beneficiary.core.utils.clearActions
import com.norvino.beneficiary.core.utils.clearListener
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible
import kotlin.math.abs

internal class OfflineBottomView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    companion object {
        private const val TAG = "OfflineBottomView"
    }

    private var binding: OfflineBottomViewBinding? = OfflineBottomViewBinding.inflate(
        LayoutInflater.from(context), this
    )
    /**
     * Holds the running slide so release can cancel it and clear its listener and actions; each
     * show or hide call replaces it.
     */
    private var animator: ViewPropertyAnimator? = null

    private fun hideConnectivity(
        durationMs: Long = resources.getInteger(Dimens.config_short_animation_time).toLong(),
        onEnd: (() -> Unit)? = null
    ) {
        Log.v(TAG, "Starting to hide Connectivity state")
        val container = binding?.container
        val heightPx = container?.height?.toFloat()

        // Scale the duration by how far the container still has to travel
        val currentVisiblePercent = if (heightPx != null && container != null) {
            // Example: height 100 and translationY 0 give 1, a full-length slide; translationY 40
            // gives 0.6 of the duration.
            abs(container.translationY - heightPx) / heightPx
        } else {
            0f
        }
        val durationToEnd = (durationMs * currentVisiblePercent.coerceAtLeast(0f)).toLong()

        // The move is relative, shifting the container down by its full height from wherever it
        // now sits.
        animator = container
            ?.animate()
            ?.translationYBy(heightPx ?: 0f)
            ?.setDuration(durationToEnd)
            ?.withEndAction { onEnd?.invoke() }
        animator?.start()
    }

    private fun showConnectivity(
        durationMs: Long = resources.getInteger(Dimens.config_short_animation_time).toLong(),
        onEnd: (() -> Unit)? = null
    ) {
        Log.d(TAG, "showConnectivity clickInterceptor(true)")
        val container = binding?.container
        val heightPx = container?.height?.toFloat()

        // A zero height gives the full duration instead of dividing by zero.
        val currentVisiblePercent = if (heightPx == 0f) {
            1f
        } else if (heightPx != null && container != null) {
            // Example with height 100: translationY 100 (fully down) gives 0 here and the full
            // duration; translationY 30 gives 0.7 and 0.3 of the duration; a value past 1, such as
            // from translationY 250, gives zero duration.
            val currentInvVisiblePercent = abs(container.translationY - heightPx) / heightPx
            if (currentInvVisiblePercent > 1f) {
                0f
            } else {
                1 - currentInvVisiblePercent
            }
        } else {
            0f
        }
        val durationToEnd = (durationMs * currentVisiblePercent).toLong()

        Log.v(
            TAG,
            "DurationToEnd: " + durationToEnd + " " +
                "offlineContainer.translationY: " + container?.translationY.toString() + " " +
                "offlineContainer.height.toFloat(): " + heightPx.toString()
        )

        animator = container
            ?.animate()
            ?.setStartDelay(resources.getInteger(Dimens.config_short_animation_time).toLong())
            ?.translationY(0f)
            ?.setDuration(durationToEnd)
            ?.setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    Log.d(TAG, "showConnectivity ${this@OfflineBottomView}")
                    onEnd?.invoke()
                }

                override fun onAnimationStart(animation: Animator) {
                    binding?.container?.setGoneUnlessVisible(true)
                }

                override fun onAnimationCancel(animation: Animator) {
                    Log.d(TAG, "showConnectivity onAnimationCancel")
                }

            })
        animator?.start()
    }

    /**
     * Listener and end actions are cleared so no callback runs after detach, then the binding is
     * dropped; later show or hide calls find no container and start no animation.
     */
    internal fun release() {
        binding?.dismissButton?.setOnClickListener(null)
        animator?.cancel()
        animator?.clearListener()
        animator?.clearActions()
        animator = null
        binding = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding?.dismissButton?.setOnClickListener(::onContainerClick)
    }

    override fun onDetachedFromWindow() {
        release()
        super.onDetachedFromWindow()
    }

    private fun onContainerClick(view: View) {
        hide()
    }

    /**
     * Hiding keeps the view visible until the slide-out's end action applies the new visibility,
     * so the motion can be seen.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility == VISIBLE) {
            super.setVisibility(visibility)
            showConnectivity()
        } else {
            hideConnectivity {
                super.setVisibility(visibility)
            }
        }
    }
}

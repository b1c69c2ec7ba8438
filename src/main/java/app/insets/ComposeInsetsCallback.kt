package app.insets

import android.os.Build
import android.view.View
import android.view.View.OnAttachStateChangeListener
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsAnimationCompat.BoundsCompat
import androidx.core.view.WindowInsetsAnimationCompat.Callback
import androidx.core.view.WindowInsetsCompat

/**
 * Dispatch mode is fixed once, from isVisible() at construction. STOP keeps animation callbacks
 * from reaching child views; later visibility changes do not switch it.
 */
internal class ComposeInsetsCallback(private val composeInsets: ComposeInsets) :
    Callback(if (composeInsets.isVisible()) DISPATCH_MODE_STOP else DISPATCH_MODE_CONTINUE_ON_SUBTREE),
    OnApplyWindowInsetsListener,
    OnAttachStateChangeListener,
    Runnable {

    /** True once a [WindowInsetsAnimationCompat] has been prepared and until it starts. */
    private var animating = false

    /** True once a [WindowInsetsAnimationCompat] has been prepared and until it ends. */
    private var preparing = false

    /** Tracks the latest [WindowInsetsCompat] dispatched to the [onApplyWindowInsets] method */
    private var pendingInsets: WindowInsetsCompat? = null

    override fun onViewAttachedToWindow(v: View) {
        // Asks for a fresh insets pass once the view is in a window, so the first insets reach
        // composeInsets.
        v.requestApplyInsets()
    }

    override fun onViewDetachedFromWindow(v: View) {}

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        this.pendingInsets = insets
        composeInsets.setCurrentInsets(insets)
        if (animating) {
            // An animation has been prepared: on API 30 post an update task,
            // otherwise leave the update to the animation callbacks.
            if (Build.VERSION.SDK_INT == 30) {
                // On API 30 this posted task applies the pending insets if the prepared animation
                // never starts. run() does nothing if onStart has already cleared animating.
                view.post(this)
            }
        } else if (!preparing) {
            // If we're not animating or preparing for an animation, update and dispatch
            composeInsets.updateInsets(insets)
            composeInsets.dispatchInsets(insets)
        }
        // Consuming while visible stops child views from also applying the same insets.
        return if (composeInsets.isVisible()) {
            WindowInsetsCompat.CONSUMED
        } else {
            // Otherwise we just return the insets and let the view tree handle them
            insets
        }
    }

    /**
     * Between onPrepare and onEnd, preparing stops onApplyWindowInsets from updating and
     * dispatching directly; onProgress and onEnd deliver the values instead.
     */
    override fun onPrepare(animation: WindowInsetsAnimationCompat) {
        animating = true
        preparing = true // mark that we're preparing for an animation
        super.onPrepare(animation)
    }

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: BoundsCompat,
    ): BoundsCompat {
        animating = false // the prepared animation has started
        return super.onStart(animation, bounds)
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: List<WindowInsetsAnimationCompat>,
    ): WindowInsetsCompat {
        // Dispatch the progress update
        composeInsets.dispatchInsets(insets)
        return if (composeInsets.isVisible()) {
            // We're dispatching progress, so consume the insets
            WindowInsetsCompat.CONSUMED
        } else {
            // Otherwise pass on the insets
            insets
        }
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        animating = false // mark that we're not animating
        preparing = false // ...and that we're not preparing either
        // This will have been set by the onApplyWindowInsets() call at the start of the animation
        val pendingInsets = pendingInsets
        // With a zero-duration animation the end state is not re-applied here; pendingInsets is
        // only cleared.
        if (pendingInsets != null && animation.durationMillis != 0L) {
            // Update the currently attached insets to match the pending ones.
            composeInsets.updateInsets(pendingInsets)
            composeInsets.setCurrentInsets(pendingInsets)
            // Dispatch it to ensure we get the end state dispatched.
            composeInsets.dispatchInsets(pendingInsets)
        }
        // Clear the pendingInsets then
        this.pendingInsets = null
        super.onEnd(animation)
    }

    /**
     * Runs only while animating is still true, meaning prepared but not started. Both flags are
     * reset so later insets are applied directly again.
     */
    override fun run() {
        if (animating) {
            // We've been posted, so update and dispatch the pending insets
            animating = false
            preparing = false
            val pendingInsets = pendingInsets
            if (pendingInsets != null) {
                composeInsets.updateInsets(pendingInsets)
                composeInsets.dispatchInsets(pendingInsets)
                this.pendingInsets = null
            }
        }
    }
}

/*
 * Slides a container view down off screen before letting the next screen open, and keeps taps
 * blocked while it moves. When a next-screen event arrives in the VISIBLE, APPEARING or
 * DISAPPEARING state and click interception is on, onNextScreenEvent shows the click interceptor,
 * consumes the event and starts hideConnectivity. When the animation ends, the screen is marked
 * HIDDEN, the same event is re-posted to navigationBehaviour, and the interceptor is cleared. In
 * any other case the event is handed back unconsumed. onDestroyView stops any running animation
 * and drops the view references.
 */
package app.screen.behaviour

import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.appcompat.app.AppCompatActivity
import app.deeplink3.NavigationEvent
import app.resources2.Dimens
import app.behaviour.BehaviourController
import app.behaviour.CloseBehaviour
import disposables.DisposableBag
import com.norvino.beneficiary.core.utils.clearActions
import com.norvino.beneficiary.core.utils.clearListener
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible
import com.norvino.beneficiary.data.vouchers.legacy.utils.Logger
import kotlin.math.abs

class ConnectivityViewBehaviour(
    val activity: AppCompatActivity,
    private val connectivityBehaviour: CloseBehaviour,
    private val navigationBehaviour: BehaviourController,
) : NoOpScreenCallbacks() {

    private var connectivityContainer: ViewGroup? = null
    private var clickInterceptor: View? = null

    private var animator: ViewPropertyAnimator? = null

    private var hideInProgress = false
    private var clickInterceptorActive = false

    private var hasNetwork: Boolean = true

    /**
     * While false, onNextScreenEvent returns false in every state, so no hide animation runs and
     * navigation goes on at once.
     */
    private var interceptsClicks: Boolean = false

    private val resources = activity.resources
    private val disposables = DisposableBag()

    /**
     * Only VISIBLE, APPEARING and DISAPPEARING let an event be intercepted, so an event that
     * arrives during a LEAVING hide, or after HIDDEN, passes straight through.
     */
    enum class ConnectivityState { HIDDEN, DISAPPEARING, APPEARING, VISIBLE, LEAVING }
    /**
     * Starts VISIBLE, so the first next-screen event is eligible for the hide sequence.
     */
    private var state = ConnectivityState.VISIBLE


    override fun onDestroyView() {
        super.onDestroyView()
        // The animation is cancelled and its listener and actions are cleared before the views are
        // released, so no queued callback works on a destroyed screen.
        animator?.cancel()
        animator?.clearListener()
        animator?.clearActions()
        connectivityContainer = null
        clickInterceptor = null
        // The guard lets onDestroyView run more than once without disposing the bag twice.
        if (!disposables.isDisposed()) disposables.dispose()
    }

    override fun onNextScreenEvent(screenEvent: NavigationEvent): Boolean {
        Logger.info(TAG, "onNextScreenEvent $activity state was $state hasNetwork $hasNetwork")
        return if (state == ConnectivityState.VISIBLE || state == ConnectivityState.APPEARING || state == ConnectivityState.DISAPPEARING) {
            if (interceptsClicks) {
                clickInterceptor.setGoneUnlessVisible(true)
                Logger.debug(TAG, "onNextScreenEvent clickInterceptor(true)")
                clickInterceptorActive = true
                hideConnectivity(
                    newState = ConnectivityState.LEAVING
                ) {
                    Logger.info(
                        TAG,
                        "Finished $activity  hideConnectivity state was $state now is State.HIDDEN"
                    )
                    state = ConnectivityState.HIDDEN
                    hideInProgress = false
                    clickInterceptorActive = false
                    // The event is posted only here, after the slide-out has finished, so the next
                    // screen opens once the container is out of view.
                    navigationBehaviour.postScreenEvent(screenEvent)
                    clickInterceptor.setGoneUnlessVisible(false)
                    Logger.debug(TAG, "onNextScreenEvent clickInterceptor(false)")
                }
                // True tells the caller the event is consumed, since this class re-posts it itself
                // when the animation ends.
                true
            } else {
                hideInProgress = false
                false
            }
        } else {
            hideInProgress = false
            false
        }
    }

    private fun hideConnectivity(
        newState: ConnectivityState = ConnectivityState.DISAPPEARING,
        duration: Long = resources.getInteger(Dimens.config_short_animation_time).toLong(),
        onEnd: (() -> Unit)? = null
    ) {
        Logger.info(
            TAG,
            "Starting $activity to hideConnectivity state was $state now is State.DISAPPEARING"
        )
        // State changes before the animation starts, so an event arriving mid-animation already
        // sees LEAVING.
        state = newState
        val container = connectivityContainer
        val translationY = container?.height?.toFloat()
        // Share of the height still left to travel, so a partly hidden view finishes faster
        val decay = if (translationY != null && container != null)
            // Example: height 200 and current translationY 100 give abs(100 - 200) / 200 = 0.5.
            abs(container.translationY - translationY) / translationY
        else 0f

        // With a 300 ms duration and a decay of 0.5 this gives 150 ms, and a container at rest
        // (decay 1) gets the full 300 ms.
        val decayedDuration = (duration * decay.coerceAtLeast(0f)).toLong()
        // If there is no container the chain yields null, nothing animates and onEnd is not
        // invoked.
        animator = container?.animate()
                ?.translationYBy(translationY ?: 0f)
                ?.setDuration(decayedDuration)
                ?.withEndAction { onHideAnimationEnd(onEnd) }
        animator?.start()
    }

    /**
     * Hides the container first, then runs the caller's completion step.
     */
    private fun onHideAnimationEnd(onEnd: (() -> Unit)?) {
        connectivityContainer.setGoneUnlessVisible(false)
        onEnd?.invoke()
    }

    companion object {
        private const val TAG = "ConnectivityViewBehaviour"
    }

}

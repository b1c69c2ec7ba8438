/*
 * A splash screen that picks one of two view models depending on whether it is the task root. As
 * the root it inflates the layout, plays a welcome video, shows an opening message and starts the
 * model. Otherwise it asks a deep-link model to handle the link. Either way it then reacts to the
 * model's LiveData streams: session validity, device token, actions, loading, readiness and debug
 * warning. A dismiss action runs a chained animation whose final step calls back into the model.
 * Navigation events flow through the behaviour handler into DialogPresenter requests, and every
 * handled event finishes this activity.
 */
package com.norvino.smartboxbeneficiary.views.splashscreen.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.norvino.bongobeneficiary.R
import com.norvino.smartboxbeneficiary.NorvinoApplication
import com.norvino.smartboxbeneficiary.ViewIds
import com.norvino.smartboxbeneficiary.extensions.calendarutil.StringFormatter
import com.norvino.smartboxbeneficiary.navigation.DetailScreenRequest
import com.norvino.smartboxbeneficiary.navigation.presenters.DialogPresenter
import com.norvino.smartboxbeneficiary.navigation.requests.ActivitiesRequestCallback
import com.norvino.smartboxbeneficiary.navigation.requests.ConfirmDialogRequest
import com.norvino.smartboxbeneficiary.navigation.requests.ExtrasScreenRequest
import com.norvino.smartboxbeneficiary.navigation.requests.InfoDialogRequest
import com.norvino.smartboxbeneficiary.navigation.requests.MainScreenRequest
import com.norvino.smartboxbeneficiary.navigation.requests.OpenAndFinishRequest
import com.norvino.smartboxbeneficiary.navigation.requests.OpenScreenAction
import com.norvino.smartboxbeneficiary.navigation.requests.OpenScreenWithAnimation
import com.norvino.smartboxbeneficiary.navigation.requests.PageScreenRequest
import com.norvino.smartboxbeneficiary.navigation.requests.SectionScreenRequest
import com.norvino.smartboxbeneficiary.navigation.requests.StartScreenRequest
import com.norvino.smartboxbeneficiary.viewmodels.splashscreen.models.DeepLinkSplashViewModel
import com.norvino.smartboxbeneficiary.viewmodels.splashscreen.models.SplashscreenViewModel
import com.norvino.smartboxbeneficiary.viewmodels.splashscreen.models.SplashscreenViewModelImpl
import com.norvino.smartboxbeneficiary.services.DeviceTokenPushService
import com.norvino.smartboxbeneficiary.state.actions.AuthenticationActions
import com.norvino.smartboxbeneficiary.system.AppEnvironment
import com.norvino.smartboxbeneficiary.system.DeepLinkInfo
import com.norvino.smartboxbeneficiary.system.utilities.ActionDispatcher
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import com.norvino.smartboxbeneficiary.system.utilities.Utils
import com.norvino.smartboxbeneficiary.system.utilities.VideoPlayer
import com.norvino.smartboxbeneficiary.views.base.activities.BaseNorvinoBehaviourActivity
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityBehaviour
import com.norvino.smartboxbeneficiary.views.base.behaviours.ActivityEventHandler
import com.norvino.smartboxbeneficiary.views.base.dialogs.actions.DismissAction
import com.norvino.smartboxbeneficiary.views.base.dialogs.actions.DismissEvent
import com.norvino.smartboxbeneficiary.views.base.events.ScreenEvent
import com.norvino.smartboxbeneficiary.views.base.factories.ViewModelFactory

class SplashscreenActivity() : BaseNorvinoBehaviourActivity<SplashscreenViewModel>() {

    /**
     * Shared observer that dispatches the logout action only when the session value is exactly
     * false; a true or null value does nothing.
     */
    private class LogoutObserver(): Observer<Boolean> {
        companion object {
            val instance = LogoutObserver()
        }
        override fun onChanged(b: Boolean?) {
            if (b == false) {
                ActionDispatcher.dispatch(AuthenticationActions.logoutAction())
            }
        }
    }

    private class LoadingObserver(): Observer<Boolean> {
        companion object {
            val instance = LoadingObserver()
        }
        override fun onChanged(b: Boolean?) {
            // The loading state is observed but has no visible effect here.
        }
    }

    /**
     * Initializer handed to lazy, so a new VideoPlayer is built once per activity instance, on the
     * first read of utilities.
     */
    private class UtilitiesFactory: Function0<VideoPlayer> {
        companion object {
            val instance = UtilitiesFactory()
        }
        override fun invoke(): VideoPlayer {
            return VideoPlayer()
        }
    }

    private val utilities by lazy(UtilitiesFactory.instance)

    override fun createBehaviourFactory(): ActivityBehaviour {
        // Each branch, including Close and unrecognised events, falls through to the finish()
        // below and returns true, so any event delivered here ends the splash. For OpenAndFinish,
        // finish() is therefore called twice.
        return ActivityEventHandler(this) { action ->
            when (action) {

                is ScreenEvent.OpenAndFinish -> {
                    DialogPresenter.present(OpenAndFinishRequest(this, (action).data))
                    finish()
                }

                ScreenEvent.ShowStart -> DialogPresenter.present(StartScreenRequest(this))

                ScreenEvent.ShowMain -> DialogPresenter.present(MainScreenRequest(this))

                ScreenEvent.ShowActivities -> DialogPresenter.present(ActivitiesRequestCallback(this))

                is ScreenEvent.ShowDetail -> DialogPresenter.present(DetailScreenRequest(this, action.data))

                is ScreenEvent.ShowSection -> DialogPresenter.present(SectionScreenRequest(this, action.data))

                is ScreenEvent.ShowWithExtras -> DialogPresenter.present(ExtrasScreenRequest(this, action.target, action.data))

                is ScreenEvent.ShowAnimated -> DialogPresenter.present(OpenScreenWithAnimation(this, action.data))

                is ScreenEvent.ShowConfirmDialog -> DialogPresenter.present(ConfirmDialogRequest(this, action.data))

                is ScreenEvent.ShowInfoDialog -> DialogPresenter.present(InfoDialogRequest(this, action.target, action.data))

                is ScreenEvent.OpenScreen -> DialogPresenter.present(OpenScreenAction(this, action.target))

                is ScreenEvent.ShowPage -> DialogPresenter.present(PageScreenRequest(this, action.data))

                is ScreenEvent.Close -> {
                    Logger.info(TAG, "Just closing this activity getNextScreen($action)")
                }

                else -> Logger.info(TAG, "Unknown action received in getNextScreen($action)")

            }
            // Runs after every branch of the when above, so the splash never stays open once a
            // navigation event has been handled.
            finish()
            return@ActivityEventHandler true
        }
    }

    override fun createModel(): SplashscreenViewModel {
        // When other activities sit below this one in the task, the deep-link model is used;
        // otherwise the regular one is. Both parse the same launch intent. ViewModelProviders keys
        // the instance by class, so a recreated activity gets back the model it had before.
        return if (!isTaskRoot) {
            ViewModelProviders.of(this, ViewModelFactory {
                DeepLinkSplashViewModel(
                    application, DeepLinkInfo.fromIntent(intent))
            }).get(DeepLinkSplashViewModel::class.java)
        } else {
            ViewModelProviders.of(this, ViewModelFactory {
                SplashscreenViewModelImpl(
                    application, DeepLinkInfo.fromIntent(intent))
            }).get(SplashscreenViewModelImpl::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reset before super.onCreate, so anything that reads the flag during base setup sees the
        // application as not yet initialized.
        NorvinoApplication.setInitialized(false)
        super.onCreate(savedInstanceState)
        if (isTaskRoot) {
            // Must come before showOpeningMessage, because it is the only place that calls
            // setContentView, and the later findViewById lookups need that layout.
            playWelcomeVideo()
            showOpeningMessage()
            // When the launch intent carries shouldFinish=true, finishAffinity closes this task's
            // activities of the same affinity, but the model is still configured and started
            // below.
            if (intent.getBooleanExtra("shouldFinish", false)) {
                finishAffinity()
            }
            // Applies only when the environment list has exactly one entry; with zero or several
            // entries the model starts without this call.
            if (AppEnvironment.availableEnvironments().size == 1) {
                model.useSingleEnvironment()
            }
            model.start()
        } else {
            model.handleDeepLink()
        }
        // Observers are attached after start or handleDeepLink; LiveData hands the latest value to
        // an observer when it becomes active, so values posted before this point are still
        // delivered.
        observeViewModel()
    }

    private fun notifyReady() {
        model.proceed()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoPlayer.release()
    }

    override fun onPause() {
        super.onPause()
        videoPlayer.pause()
    }

    override fun onResume() {
        super.onResume()
        videoPlayer.resume()
    }

    private fun observeViewModel() {
        model.sessionValid().observe(this, LogoutObserver.instance)
        // A null token is ignored; any non-null token is pushed through DeviceTokenPushService
        // with the application context.
        model.deviceToken().observe(this) { token ->
            if (token != null) {
                DeviceTokenPushService
                    .updateDeviceToken(application, token)
            }
        }
        model.actions().observe(this) { action ->
            if (action != null) {
                Logger.debug(TAG, "action($action)")
                // Either dismiss type starts the splash animation; every other non-null action is
                // only logged.
                if (action is DismissAction || action is DismissEvent) {
                    animateSplash()
                }
            }
        }
        model.loading().observe(this, LoadingObserver.instance)
        // Only a non-null true calls notifyReady, which forwards to model.proceed(); false and
        // null are ignored.
        model.readyToProceed().observe(this) { proceed ->
            if (proceed != null && proceed) {
                notifyReady()
            }
        }
        model.debugWarning().observe(this) { t ->
            val warningTextView = findViewById<TextView>(R.id.splashscreen_debug_warning)
            // An empty warning hides the debug text view. Any other text is shown and the view is
            // made visible.
            if (t.isEmpty()) {
                warningTextView.visibility = View.GONE
            } else {
                warningTextView.text = t
                warningTextView.visibility = View.VISIBLE
            }
        }
    }

    private fun showOpeningMessage() {
        val splashscreenSentenceTextView = findViewById<TextView>(ViewIds.splashscreen_sentence)
        val openingMessage = getString(R.string.onboarding_opening_message)
        splashscreenSentenceTextView.text = StringFormatter.format(openingMessage)
    }


    private fun playWelcomeVideo() {
        setContentView(R.layout.activity_splashscreen)
        val player = videoPlayer
        val textureVideoPlayer = findViewById<TextureView>(ViewIds.welcome_video)
        player.play(textureVideoPlayer)
    }

    private fun animateSplash() {
        val layoutBackground = findViewById<ImageView>(ViewIds.splashscreen_background)
        // The background colour fades from the splash colour to the primary background over 500
        // ms, running alongside the grey logo fade below.
        val colorAnimation = ObjectAnimator.ofObject(layoutBackground,
                "backgroundColor", ArgbEvaluator(),
                ContextCompat.getColor(applicationContext, R.color.colorPrimaryBackgroundSplashscreen),
                ContextCompat.getColor(applicationContext, R.color.colorPrimaryBackground)
        )
        colorAnimation.duration = 500
        colorAnimation.start()

        val logo = findViewById<ImageView>(ViewIds.splashscreen_logo_color)
        // This offset is read once, before the chain starts. For example, with the coloured logo
        // at y = 400 px and dpToPx(70) returning 140 px, it is 260. The tagline and logo are then
        // set to translationY -260, which lifts them by the logo's y minus 70 dp.
        val translationY = logo.y - Utils.dpToPx(70)

        // The grey logo fades to alpha 0 over 500 ms. Only when that fade ends is it set to GONE
        // and the second stage launched.
        findViewById<ImageView>(ViewIds.splashscreen_logo)
                .animate()
                .alpha(0F)
                .setDuration(500)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        val logoGrayscale = findViewById<ImageView>(ViewIds.splashscreen_logo)
                        logoGrayscale.visibility = View.GONE

                        // The tagline shrinks by 1% on each axis and moves up. A
                        // ViewPropertyAnimator starts on its own, so setting the duration is
                        // enough to run it over 700 ms.
                        val animator = findViewById<TextView>(ViewIds.splashscreen_tagline).animate()
                                .scaleXBy(-0.01F).scaleYBy(-0.01F).translationY(-translationY)
                        animator.duration = 700

                        // Same 700 ms movement as the tagline, but this animator carries the
                        // listener. Its end drives the third stage: the opening sentence fades in
                        // over 500 ms.
                        findViewById<ImageView>(ViewIds.splashscreen_logo_color).animate()
                                .scaleXBy(-0.01F).scaleYBy(-0.01F).translationY(-translationY)
                                .setDuration(700).setListener(object : AnimatorListenerAdapter() {
                                    override fun onAnimationEnd(animation: Animator) {
                                        findViewById<TextView>(ViewIds.splashscreen_sentence)
                                                .animate()
                                                .alpha(1f)
                                                .setDuration(500).
                                                setListener(object : AnimatorListenerAdapter() {
                                                    override fun onAnimationEnd(animation: Animator) {
                                                        // Last link of the chain. The model is told the
                                                        // splash animation ended about 500 + 700 + 500 =
                                                        // 1700 ms after the dismiss action, provided every
                                                        // stage reaches its end callback.
                                                        model.onSplashAnimationEnd()
                                                    }
                                                })
                                    }
                                })
                    }
                })
    }

    /**
     * Reads the lazy delegate, so the first access, whether in playWelcomeVideo or a lifecycle
     * callback, creates the player.
     */
    private val videoPlayer: VideoPlayer
        get() = utilities

    companion object {
        /**
         * Log tag shared by the behaviour handler and the action observer.
         */
        private const val TAG = "SplashscreenActivity"
    }
}

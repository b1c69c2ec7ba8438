/*
 * Decides which screen follows the splash step and publishes it as the held state. initialize
 * first records any opened push notification from the launch intent. It then bootstraps the app
 * and registers a dynamic link listener, whose callback picks the destination in order: a dynamic
 * link resolved from the intent, then a link resolved from the deeplink extra, otherwise the
 * startup flow result. loadNextScreen reruns only the startup flow. A failure in bootstrap or
 * listener setup, or in loadNextScreen, sets GoToLogin.
 */
package com.norvino.beneficiary.features.welcome.splash

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsScreen
import app.deeplink.Destination
import app.deeplink2.DynamicLinkManager
import app.deeplink2.GetDynamicLinkFromUriUseCase
import app.lifecycle.SessionListener
import app.push.PushNotification
import app.pushnotification.PushNotificationEvents
import app.startup.BootstrapApplicationUseCase
import app.startup.StartupFlowResult
import app.startup.StartupFlowUseCase
import app.state2.SetAlreadyNotifiedSoftUpdateUseCase
import app.util.AppLogger
import com.norvino.beneficiary.core.dto.PushNotificationDTO
import kotlinx.coroutines.flow.update
import push.tracking.TrackPushNotificationOpenedUseCase
import state.StateHolder

class SplashViewModel(
    private val intent: Intent,
    private val bootstrapApplicationUseCase: BootstrapApplicationUseCase,
    private val startupFlowUseCase: StartupFlowUseCase,
    private val setAlreadyNotifiedSoftUpdateUseCase: SetAlreadyNotifiedSoftUpdateUseCase,
    private val trackPushNotificationOpenedUseCase: TrackPushNotificationOpenedUseCase,
    private val dynamicLinkManager: DynamicLinkManager,
    private val getDynamicLinkFromUriUseCase: GetDynamicLinkFromUriUseCase,
    private val logger: AppLogger,
    val analytics: SessionListener,
) : StateHolder<SplashDestination>() {
    /**
     * Read once at construction. It is null when the intent has no extras or no deeplink string,
     * and the startup flow still receives it as is.
     */
    private val deepLink = intent.extras?.getString(DEEP_LINK_KEY)
    /**
     * Null when there are no extras or no parcelable under the key. API 33 and above need the
     * class-typed overload, while older versions only offer the deprecated untyped one.
     */
    private val pushNotification =
        intent.extras?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getParcelable(PUSH_NOTIFICATION_KEY, PushNotificationDTO::class.java)
            } else {
                @Suppress("DEPRECATION")
                getParcelable<PushNotificationDTO>(PUSH_NOTIFICATION_KEY)
            }
        }

    suspend fun initialize() {
        // Runs before the try, so a tracking failure propagates to the caller instead of ending in
        // GoToLogin.
        pushNotification?.toDomainNotification()?.let { handlePushNotification(it) }
        try {
            bootstrapApplicationUseCase.run()
            // A non-null destination handed to the callback wins and skips both fallbacks below.
            dynamicLinkManager.setupDynamicLinkListener(intent, viewModelScope) { destination ->
                if (destination != null) {
                    mutableState.update { toDynamicLinkDestination(destination) }
                    return@setupDynamicLinkListener
                }
                // Any exception from parsing or resolving the deeplink extra is only logged, and
                // control then falls through to the startup flow.
                try {
                    val deepLinkUri = Uri.parse(deepLink)
                    val dynamicLinkEntity = getDynamicLinkFromUriUseCase.invoke(deepLinkUri)
                    if (dynamicLinkEntity != null) {
                        mutableState.update { toDynamicLinkDestination(dynamicLinkEntity) }
                        return@setupDynamicLinkListener
                    }
                } catch (e: Exception) {
                    logger.logInfo(
                        tag = "SplashViewModel",
                        message = "Failed to create Uri from deepLink: $deepLink",
                    )
                }
                // No dynamic link resolved: fall back to the regular startup flow
                mutableState.update { toStartupDestination(startupFlowUseCase.execute(deepLink, AnalyticsScreen.SPLASH)) }
            }
        } catch (throwable: Throwable) {
            logger.logWarnWithCause(
                tag = "SplashViewModel",
                message = "can't go to the right screen",
                throwable = throwable,
            )
            // Reached when bootstrap or the listener setup throws, so the user still lands on a
            // screen.
            mutableState.update { SplashDestination.GoToLogin }
        }
    }

    /**
     * Recomputes the destination from the startup flow alone and ignores dynamic links. Any error
     * becomes GoToLogin, so the state always receives a value.
     */
    suspend fun loadNextScreen(): Unit =
        mutableState.update {
            try {
                toStartupDestination(startupFlowUseCase.execute(deepLink, AnalyticsScreen.SPLASH))
            } catch (throwable: Throwable) {
                logger.logWarnWithCause(
                    tag = "SplashViewModel",
                    message = "can't go to the right screen",
                    throwable = throwable,
                )
                SplashDestination.GoToLogin
            }
        }

    /**
     * Persists true through the use case, marking the soft update as already notified.
     */
    suspend fun markSoftUpdateNotified(): Unit = setAlreadyNotifiedSoftUpdateUseCase.execute(true)

    /**
     * Sets push analytics on the session listener, built from the notification's type and traffic
     * data, before tracking the open.
     */
    private suspend fun handlePushNotification(notification: PushNotification) {
        analytics.setComponent(PushNotificationEvents(notification.type, notification.trafficData))
        trackPushNotificationOpenedUseCase(notification)
    }

    private fun toDynamicLinkDestination(destination: Destination) =
        when (destination) {
            Destination.Inbox -> SplashDestination.GoToWelcome
            Destination.Homepage -> SplashDestination.GoToLogin
            Destination.Unspecified -> SplashDestination.GoToHome
            is Destination.HubPage -> SplashDestination.GoToHubPage(destination.campaignId)
        }

    private fun toStartupDestination(result: StartupFlowResult) =
        when (result) {
            is StartupFlowResult.ForceUpdate -> SplashDestination.GoToOnboarding
            is StartupFlowResult.SoftUpdate -> SplashDestination.GoToMaintenance
            is StartupFlowResult.UnsupportedOs -> SplashDestination.GoToSoftUpdatePrompt
            is StartupFlowResult.Maintenance -> SplashDestination.GoToRegistration
            is StartupFlowResult.Error -> SplashDestination.GoToLogin
            is StartupFlowResult.DeepLink -> SplashDestination.GoToDeepLink(result.link)
            is StartupFlowResult.Onboarding -> SplashDestination.GoToSoftUpdate
            is StartupFlowResult.Home -> SplashDestination.GoToWelcome
            is StartupFlowResult.Reauthenticate -> SplashDestination.GoToTermsAndConditions
        }

    companion object {
        /**
         * Public, unlike DEEP_LINK_KEY, so it can be referenced outside this class.
         */
        const val PUSH_NOTIFICATION_KEY = "push_notification"
        private const val DEEP_LINK_KEY = "deeplink"
    }
}

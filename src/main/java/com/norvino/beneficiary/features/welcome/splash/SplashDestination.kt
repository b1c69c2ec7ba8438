/*
 * Lists every screen the splash step can route to. All of them are singletons except GoToDeepLink
 * and GoToHubPage, which carry the link or campaign id that the target screen needs.
 */
package com.norvino.beneficiary.features.welcome.splash

sealed class SplashDestination {
    object GoToOnboarding : SplashDestination()

    object GoToLogin : SplashDestination()

    object GoToMaintenance : SplashDestination()

    object GoToTermsAndConditions : SplashDestination()

    object GoToHome : SplashDestination()

    object GoToWelcome : SplashDestination()

    object GoToRegistration : SplashDestination()

    data class GoToDeepLink(val link: String) : SplashDestination()

    data class GoToHubPage(val campaignId: String) : SplashDestination()

    object GoToSoftUpdatePrompt : SplashDestination()

    object GoToSoftUpdate : SplashDestination()
}

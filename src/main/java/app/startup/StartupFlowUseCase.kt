/*
 * Decides which screen the app opens at launch by running a fixed sequence of checks and returning
 * a StartupFlowResult. execute runs the version, OS and maintenance gates, then hands off to
 * getNext for the language, retail, onboarding and deep-link decisions. When retail mode applies,
 * reauthenticateRetailMode either ends the flow or re-enters getNext with retail checking turned
 * off and the deep link dropped. Any exception thrown anywhere along this path is logged and
 * turned into Error.
 */
package app.startup

import app.analytics.AnalyticsScreen
import app.deeplink.DeepLink
import app.deeplink.DeepLinkParser
import app.state2.AppUpdateType
import app.state2.CheckAppVersionStateUseCase
import app.state2.GetAccountDeletionAskedUseCase
import app.state2.GetMarketingFlagUseCase
import app.state2.GetSettingValueUseCase
import app.state2.GetSoftUpdateNotifiedUseCase
import app.util.AppLogger
import retail.IsInRetailModeUseCase
import retail.ReauthenticateCurrentRetailerUseCase
import locale2.AvailableLanguagesUseCase
import locale2.ChangeLanguageUseCase
import locale2.GetSelectedLanguageUseCase

class StartupFlowUseCase
    (
        private val getAvailableLanguagesUseCase: AvailableLanguagesUseCase,
        private val getSelectedLanguageUseCase: GetSelectedLanguageUseCase,
        private val changeLanguageUseCase: ChangeLanguageUseCase,
        private val checkOnBoardingIsViewedUseCase: GetSettingValueUseCase,
        private val getDeepLinkFromLinkUseCase: DeepLinkParser,
        private val checkAppVersionStateUseCase: CheckAppVersionStateUseCase,
        private val isOperatingSystemSupportedUseCase: GetSoftUpdateNotifiedUseCase,
        private val isInMaintenanceModeUseCase: GetAccountDeletionAskedUseCase,
        private val isAlreadyNotifiedSoftUpdateUseCase: GetMarketingFlagUseCase,
        private val isInRetailModeUseCase: IsInRetailModeUseCase,
        private val reauthenticateCurrentRetailerUseCase: ReauthenticateCurrentRetailerUseCase,
        private val logger: AppLogger
) {

    companion object {
        private const val TAG = "StartupFlowUseCase"
    }

    // Order matters here: a forced update outranks everything else, and a suggested update is
    // shown only when isAlreadyNotifiedSoftUpdateUseCase returns false. For example, SUGGEST with
    // true falls through to the OS check.
    suspend fun execute(deepLink: String?, tracker: AnalyticsScreen): StartupFlowResult {
        try {
            val appUpdateType = checkAppVersionStateUseCase.run()
            val isAlreadyNotified = isAlreadyNotifiedSoftUpdateUseCase.run()

            if (appUpdateType == AppUpdateType.FORCE) {
                return StartupFlowResult.ForceUpdate
            }

            if (appUpdateType == AppUpdateType.SUGGEST && !isAlreadyNotified)
                return StartupFlowResult.SoftUpdate

            if (!isOperatingSystemSupportedUseCase.run())
                return StartupFlowResult.UnsupportedOs

            if (isInMaintenanceModeUseCase.run())
                return StartupFlowResult.Maintenance

            return getNext(deepLink, tracker, true)
        } catch (e: Throwable) {
            logger.logWarnWithCause(
                    TAG, "can't go to the right screen", e
            )
        }

        // Reached only when a check above threw, since every successful path returns earlier.
        return StartupFlowResult.Error
    }

    // When reauthentication does not return true, the flow resumes in getNext with retail checking
    // off, so it cannot loop back here, and with no deep link.
    private suspend fun reauthenticateRetailMode(tracker: AnalyticsScreen): StartupFlowResult {
        return if (reauthenticateCurrentRetailerUseCase.execute(tracker))
            StartupFlowResult.Reauthenticate
        else {
            getNext(null, tracker, false)
        }
    }

    private suspend fun getNext(
            deepLink: String?,
            tracker: AnalyticsScreen,
            checkRetailMode: Boolean
    ): StartupFlowResult {
        val selectedLanguage = getSelectedLanguageUseCase.run()
        val availableLanguages = getAvailableLanguagesUseCase.run()

        // selectedLanguage keeps its value from before the change. With languages [X] and none
        // chosen, X is applied, and the size > 1 check below still lets the flow continue.
        if (availableLanguages.size == 1 && selectedLanguage == null)
            changeLanguageUseCase.changeLocale(availableLanguages[0])

        var deepLinkInfo: DeepLink? = null

        if (deepLink != null)
            deepLinkInfo = getDeepLinkFromLinkUseCase.parse(deepLink)

        // Two or more languages with none chosen cannot be resolved automatically. An empty list
        // with none chosen continues on.
        if (selectedLanguage == null && availableLanguages.size > 1)
            return StartupFlowResult.Error

        if (checkRetailMode && isInRetailModeUseCase())
            return reauthenticateRetailMode(tracker)

        // Onboarding outranks deep links, and Unknown and BringToFront links fall through to Home.
        // deepLinkInfo is set only when deepLink is non-null, so deepLink!! cannot throw.
        return if (!checkOnBoardingIsViewedUseCase.run()) {
            StartupFlowResult.Onboarding
        } else if (deepLinkInfo != null && deepLinkInfo !is DeepLink.Unknown && deepLinkInfo !is DeepLink.BringToFront) {
            StartupFlowResult.DeepLink(deepLink!!)
        } else {
            StartupFlowResult.Home
        }
    }
}

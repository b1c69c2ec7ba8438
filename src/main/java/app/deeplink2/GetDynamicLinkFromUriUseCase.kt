/*
 * Maps a deep-link Uri to a Destination, returning Homepage when no locale is stored. Otherwise
 * the app-screen value decides: register gives Unspecified, and hub gives a HubPage when the
 * toggle is on and app-params has a value. Any other value, or a missing app-screen, gives null.
 */
package app.deeplink2

import android.net.Uri
import app.deeplink.Destination
import app.deeplink.Destination.Homepage
import app.deeplink.Destination.HubPage
import app.deeplink.Destination.Unspecified
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleService
import locale2.GetSelectedLanguageUseCase

class GetDynamicLinkFromUriUseCase(private val getSelectedLanguageUseCase: GetSelectedLanguageUseCase,
                                   private val featureToggleService: FeatureToggleService) {

    companion object

    suspend fun invoke(uri: Uri): Destination? {
        getSelectedLanguageUseCase.getStoredLocale()?.let { language ->
            val screen = uri.getQueryParameter("app-screen") ?: return null
            val params = uri.getQueryParameters("app-params")

            when (screen) {
                "register" -> {
                    return Unspecified
                }
                "hub" -> {
                    if (!featureToggleService.isEnabled(FeatureToggle.BUYER_FLOW_FEATURE)) return null
                    if (params.isNotEmpty()) {
                        // Only the first value is used, so
                        // ?app-screen=hub&app-params=a&app-params=b yields HubPage("a").
                        val campaignId = params[0]
                        return HubPage(campaignId)
                    }
                }
            }
        } ?: return Homepage
        return null
    }
}

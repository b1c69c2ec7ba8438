/*
 * Supplies text label values from remote config link getters: title, subtitle, description and
 * button label return the settings, help, privacy and terms web links, in that order.
 */
package app.webview.auth

import app.config2.getHelpWebLink
import app.config2.getHomeWebLink
import app.config2.getPrivacyWebLink
import app.config2.getSettingsWebLinkUrl
import app.config2.getTermsWebLink
import app.di7.RemoteConfigRepository
import locale2.LanguageManager
import ui.text.TextLabels

class FirebaseTextProvider(
    private val languageManager : LanguageManager,
    private val firebaseRemoteConfig: RemoteConfigRepository,
) : TextLabels{
    override fun getTitle(): String = firebaseRemoteConfig.getSettingsWebLinkUrl()
    override fun getSubtitle(): String = firebaseRemoteConfig.getHelpWebLink()
    override fun getDescription(): String = firebaseRemoteConfig.getPrivacyWebLink()
    override fun getButtonLabel(): String = firebaseRemoteConfig.getTermsWebLink()
    /**
     * Only the footer depends on locale, because it passes the current language code to the home
     * link lookup.
     */
    override fun getFooter(): String = firebaseRemoteConfig.getHomeWebLink(languageManager.getLanguageCode())
}

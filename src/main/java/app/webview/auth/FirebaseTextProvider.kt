package app.webview.auth

import app.config2.getHelpWebLink
import app.config2.getHomeWebLink
import app.config2.getPrivacyWebLink
import app.config2.getSettingsWebLinkUrl
import app.config2.getTermsWebLink
import app.di7.RemoteConfigRepository
import locale.LanguageManager
import ui.text.TextLabels

/**
 * The label names do not match their sources: each label returns a remote config web link.
 */
class FirebaseTextProvider(
    private val languageManager : LanguageManager,
    private val firebaseRemoteConfig: RemoteConfigRepository,
) : TextLabels{
    override val title: String
        get() = firebaseRemoteConfig.getSettingsWebLinkUrl()
    override val subtitle: String
        get() = firebaseRemoteConfig.getHelpWebLink()
    override val description: String
        get() = firebaseRemoteConfig.getPrivacyWebLink()
    override val buttonLabel: String
        get() = firebaseRemoteConfig.getTermsWebLink()
    /**
     * Only the footer depends on the current language, read on every access.
     */
    override val footer: String
        get() = firebaseRemoteConfig.getHomeWebLink(languageManager.currentLanguage())
}

package app.webview.auth

import app.config2.getExchangeCancelPath
import app.config2.getExchangeSuccessPath
import app.di7.RemoteConfigRepository
import ui.text.SummaryText

/**
 * Heading returns the exchange success path and body the cancel path, read on each access.
 */
class FirebaseUrlProvider(
    private val firebaseRemoteConfig: RemoteConfigRepository,
) : SummaryText{
    override val heading: String
        get() = firebaseRemoteConfig.getExchangeSuccessPath()
    override val body: String
        get() = firebaseRemoteConfig.getExchangeCancelPath()
}

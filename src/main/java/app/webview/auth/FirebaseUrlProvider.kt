/*
 * Supplies the summary heading and body from remote config: the heading is the exchange success
 * path and the body is the exchange cancel path.
 */
package app.webview.auth

import app.config2.getExchangeCancelPath
import app.config2.getExchangeSuccessPath
import app.di7.RemoteConfigRepository
import ui.text.SummaryText

class FirebaseUrlProvider(
    private val firebaseRemoteConfig: RemoteConfigRepository,
) : SummaryText{
    override fun getHeading(): String = firebaseRemoteConfig.getExchangeSuccessPath()
    override fun getBody(): String = firebaseRemoteConfig.getExchangeCancelPath()
}

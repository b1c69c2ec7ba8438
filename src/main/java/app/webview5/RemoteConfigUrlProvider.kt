/*
 * Supplies the upsell redirect URL, read from the remote config repository, each time the token
 * supplier is invoked.
 */
package app.webview5

import app.config2.getUpsellRedirectUrl
import app.di7.RemoteConfigRepository
import app.webview.TokenSupplier

class RemoteConfigUrlProvider(private val firebaseRemoteConfig: RemoteConfigRepository) : TokenSupplier {
    override suspend fun invoke() = firebaseRemoteConfig.getUpsellRedirectUrl()
}

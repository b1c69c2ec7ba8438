/*
 * Answers the PushTokenProvider call with the brand read from remote config on each invoke.
 */
package app.config

import app.di7.RemoteConfigRepository
import app.push.token2.PushTokenProvider
import app.config2.getBrand

class BaseUrlProvider(
    private val firebaseRemoteConfig: RemoteConfigRepository
) : PushTokenProvider {
    override fun invoke(): String = firebaseRemoteConfig.getBrand()
}

/*
 * Wraps one remote config lookup behind a single property.
 */
package data.payment

import app.di7.RemoteConfigRepository

/**
 * Stripe settings of the card and Google Pay payments: the publishable key the Stripe SDK is
 * initialised with, read from the remote config.
 */
class PaymentConfig(private val remoteConfig: RemoteConfigRepository) {

    /**
     * Not cached: each access reads the config again, so a refreshed value shows on the next read.
     */
    val publishableKey: String
        get() = remoteConfig.getString(PUBLISHABLE_KEY)

    companion object {
        private const val PUBLISHABLE_KEY = "stripePublishableKey"
    }
}

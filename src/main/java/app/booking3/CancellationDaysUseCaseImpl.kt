/*
 * Returns the Long that remote config gives through getMaximumBookingDuration, read again on every
 * invocation.
 */
package app.booking3

import app.config2.getMaximumBookingDuration
import app.di7.RemoteConfigRepository
import app.longid.LongValueSource

class CancellationDaysUseCaseImpl(
    private val firebaseRemoteConfig: RemoteConfigRepository,
) : LongValueSource {
    override operator fun invoke(): Long = firebaseRemoteConfig.getMaximumBookingDuration()
}

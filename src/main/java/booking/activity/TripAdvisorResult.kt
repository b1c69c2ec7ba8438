package booking.activity

import app.cms.config.TripadvisorImages as TripadvisorImagesCmsConfig

class TripAdvisorResult(
    private val repository: BookingActivitiesRepositoryImpl,
) {
    /**
     * Returns the repository's remote config directly (null when it has none); failures are not caught here.
     */
    suspend operator fun invoke(): TripadvisorImagesCmsConfig? = repository.fetchRemoteConfig()
}

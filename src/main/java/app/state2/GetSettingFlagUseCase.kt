package app.state2

import session.SessionStore

class GetSettingFlagUseCase(
    private val settingsRepository: SessionStore,
) {
    /**
     * Reports whether the customer-favourite dialog has already been shown once.
     */
    suspend fun isSettingEnabled(): Boolean =
        settingsRepository.wasCustomerFavoriteDialogShownOnce()
}

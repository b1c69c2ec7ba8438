package app.state2

import session.SessionStore

class ClearSettingsUseCase(
    private val settingsRepository: SessionStore
) {
    /**
     * Records that the customer-favourite dialog has been shown once.
     */
    suspend fun clearSettings() =
        settingsRepository.setWasCustomerFavoriteDialogShownOnce()
}

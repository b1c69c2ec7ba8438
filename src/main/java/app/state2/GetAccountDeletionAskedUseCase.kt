package app.state2

import app.di2.SuspendableAction

/**
 * Use case to check if the account deletion is already asked.
 */
class GetAccountDeletionAskedUseCase(
    private val appStateService: AppStateService,
) : SuspendableAction<Boolean> {

    /**
     * run and the direct method give the same answer, for callers outside coroutines.
     */
    override suspend fun run(): Boolean =
        this.isAccountDeletionAlreadyAsked()

    fun isAccountDeletionAlreadyAsked(): Boolean =
        this.appStateService.isAccountDeletionAlreadyAsked()
}

package app.state2

import app.di2.SuspendableAction

/**
 * Use case to check if the soft update is already notified.
 */
class GetSoftUpdateNotifiedUseCase(
    private val appStateService: AppStateService,
) : SuspendableAction<Boolean> {

    /**
     * run delegates to the plain method, so both paths read the same service flag.
     */
    override suspend fun run(): Boolean =
        this.isSoftUpdateAlreadyNotified()

    fun isSoftUpdateAlreadyNotified(): Boolean =
        this.appStateService.isSoftUpdateAlreadyNotified()
}

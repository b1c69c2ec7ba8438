package app.state2

import app.di2.SuspendableAction
import session.SessionStore

class GetSettingValueUseCase(
    private val settingsRepository: SessionStore
) : SuspendableAction<Boolean> {
    /**
     * Returns the session's signed-in state, whatever the class name says.
     */
    override suspend fun run(): Boolean =
        settingsRepository.isSignedIn()
}

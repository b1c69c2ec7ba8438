/*
 * Compares the installed version from appVersionProvider.title with the suggested and forced
 * minimums from AppStateService and reports UPDATED, SUGGEST or FORCE; run just returns the result
 * of getAppUpdateState.
 */
package app.state2

import app.di2.SuspendableAction
import app.util.AppLogger
import session.Titled

/**
 * Compare version numbers and returns the enum type of application update.
 */
class CheckAppVersionStateUseCase(
    private val appStateService: AppStateService,
    private val appVersionProvider: Titled,
    private val logger: AppLogger
) : SuspendableAction<AppUpdateType> {
    /**
     * Compares major, then minor, then patch only when the minimum has three parts: current 2.3.1
     * fails against 2.3.4 on patch but passes against 2.3 on minor; a two-part current version
     * checked against a three-part minimum throws on the missing index.
     */
    private fun isVersionAtLeast(version: String): Boolean {
        val remoteVersion = version.split(".")
        val currentVersion = appVersionProvider.title.split(".")

        // An empty minimum short-circuits to true before any toInt call.
        return version.isEmpty() ||
            currentVersion[0].toInt() > remoteVersion[0].toInt() ||
            (
                currentVersion[0].toInt() == remoteVersion[0].toInt() &&
                    currentVersion[1].toInt() > remoteVersion[1].toInt()
                ) ||
            (
                if (remoteVersion.size > 2) {
                    currentVersion[0].toInt() == remoteVersion[0].toInt() &&
                        currentVersion[1].toInt() == remoteVersion[1].toInt() &&
                        currentVersion[2].toInt() >= remoteVersion[2].toInt()
                } else {
                    currentVersion[0].toInt() == remoteVersion[0].toInt() &&
                        currentVersion[1].toInt() >= remoteVersion[1].toInt()
                }
                )
    }

    fun getAppUpdateState(): AppUpdateType {
        val forceUpdateVersion = appStateService.getForceUpdateVersion()
        val suggestUpdateVersion = appStateService.getSuggestUpdateVersion()

        var updateState: AppUpdateType = AppUpdateType.UPDATED

        try {
            // Force is checked second, so it overwrites a suggested result.
            if (!isVersionAtLeast(suggestUpdateVersion))
                updateState = AppUpdateType.SUGGEST

            if (!isVersionAtLeast(forceUpdateVersion))
                updateState = AppUpdateType.FORCE
        } catch (throwable: Throwable) {
            logger.logWarnWithCause(
                tag = TAG,
                message = "error when try to parse Remote Config value",
                throwable = throwable,
            )

            // Any parse or index failure yields SUGGEST, even if the force check never ran.
            updateState = AppUpdateType.SUGGEST
        }

        return updateState
    }

    override suspend fun run(): AppUpdateType {
        return getAppUpdateState()
    }

    private companion object {
        const val TAG = "CheckAppVersionStateUseCase"
    }
}

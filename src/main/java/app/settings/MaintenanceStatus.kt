/*
 * Answers AppStateService queries from remote config values and one feature toggle, keeping no
 * state of its own.
 */
package app.settings

import app.config2.getCurrentAppVersion
import app.config2.getMinAppVersion
import app.di7.RemoteConfigRepository
import app.state2.AppStateService
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker

class MaintenanceStatus(
    private val featureToggle: FeatureToggleChecker,
    private val firebaseRemoteConfig: RemoteConfigRepository,
) : AppStateService {
    /**
     * The minimum version from remote config acts as the force-update threshold.
     */
    override fun getForceUpdateVersion(): String = firebaseRemoteConfig.getMinAppVersion()

    /**
     * This is a constant true, so soft-update prompts are treated as already shown.
     */
    override fun isSoftUpdateAlreadyNotified(): Boolean = true

    override fun isAccountDeletionAlreadyAsked(): Boolean =
        featureToggle.isEnabled(FeatureToggle.MAINTENANCE_MODE_ENABLED)

    override fun getSuggestUpdateVersion(): String = firebaseRemoteConfig.getCurrentAppVersion()
}

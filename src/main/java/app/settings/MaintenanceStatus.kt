package app.settings

import app.config2.getCurrentAppVersion
import app.config2.getMinAppVersion
import app.di7.RemoteConfigRepository
import app.state2.AppStateService
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker

/**
 * Maps remote config and feature toggles onto the app state flags.
 */
class MaintenanceStatus(
    private val featureToggle: FeatureToggleChecker,
    private val firebaseRemoteConfig: RemoteConfigRepository,
) : AppStateService {
    override val forceUpdateVersion: String?
        get() = getMinAppVersion(firebaseRemoteConfig)

    /**
     * Always true, so the soft-update prompt is treated as already shown.
     */
    override val isSoftUpdateAlreadyNotified: Boolean
        get() = true

    /**
     * Reports the maintenance-mode toggle, not anything about account deletion.
     */
    override val isAccountDeletionAlreadyAsked: Boolean
        get() = featureToggle.isEnabled(FeatureToggle.MAINTENANCE_MODE_ENABLED)

    override val suggestUpdateVersion: String?
        get() = getCurrentAppVersion(firebaseRemoteConfig)
}

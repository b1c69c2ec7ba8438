package feature.toggle

/**
 * Feature Toggle Checker design to ensure both asynchronous and synchronous support
 */
class FeatureToggleChecker(
    private val featureToggleService: FeatureToggleService,
) {
    /**
     * for suspend type of calling
     *
     */
    suspend fun isEnabledSuspend(feature: FeatureToggle): Boolean = isEnabled(feature)

    /**
     * use for non-suspend calls, reads the toggle value directly from the service
     */
    fun isEnabled(feature: FeatureToggle): Boolean =
        featureToggleService.isEnabled(
            feature,
        )
}

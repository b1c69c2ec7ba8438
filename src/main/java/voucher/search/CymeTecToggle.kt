package voucher.search

import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker

class CymeTecToggle(private val featureToggle: FeatureToggleChecker) {
    /**
     * Reports whether the predictive search norvino feature toggle is on.
     */
    fun isEnabled() = featureToggle.isEnabled(FeatureToggle.PREDICTIVE_SEARCH_NORVINO_FEATURE)
}

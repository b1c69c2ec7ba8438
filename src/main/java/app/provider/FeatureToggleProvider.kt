/*
 * Exposes the feature toggle check as a suspendable action that returns its result unchanged.
 */
package app.provider

import app.di2.SuspendableAction
import feature.toggle.FeatureToggleChecker

class FeatureToggleProvider(
    private val featureToggle: FeatureToggleChecker
) : SuspendableAction<Boolean> {

    override suspend fun invoke(): Boolean? {
        return featureToggle()
    }

}

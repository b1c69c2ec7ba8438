/*
 * Reports whether a given FeatureToggle is enabled, answering synchronously.
 */
package feature.toggle

interface FeatureToggleService {
    fun isEnabled(featureToggle: FeatureToggle): Boolean
}

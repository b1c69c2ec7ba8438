/*
 * Builds the starting state for the developer settings screen each time it is invoked as a
 * no-argument function. It reads the environment id from the endpoint provider, loads credentials
 * for that id, and splits the preference store's keys into favorite and common toggle option
 * lists. The result also carries the store's feature-toggle flag and the attestation handler's
 * bypass decision.
 */
package com.norvino.beneficiary.devsettings

import attestation.AttestationToggleHandler
import com.norvino.beneficiary.data.devtools.CredentialsProvider
import app.preferences.PreferenceStore
import app.endpoint.EndpointProvider
import feature.toggle.FeatureToggle
import app.config2.toToggleKey
import toggle.options.ToggleOptionsList

/**
 * Implementing () -> DevSettingsIntent.Init lets callers obtain the initial intent just by calling
 * the instance.
 */
class DevSettingsInitProvider(
    private val firebaseDebugConfig: PreferenceStore,
    private val attestationToggleHandler: AttestationToggleHandler,
    private val endpointProvider: EndpointProvider,
    private val credentialsProvider: CredentialsProvider
) : () -> DevSettingsIntent.Init {

    // Keys listed as favorite options; every other key is listed as a common option.
    private val featureToggleKeys: List<String> = listOf(
        FeatureToggle.MAGENTO_INTEGRATION_TOGGLE.toToggleKey(),
        FeatureToggle.EXTRA_NIGHTS_FEATURE.toToggleKey(),
        FeatureToggle.PREDICTIVE_SEARCH_FEATURE.toToggleKey(),
        FeatureToggle.PAYPAL_PAYMENT_METHOD_FEATURE.toToggleKey(),
        FeatureToggle.MASTERCARD_PAYMENT_METHOD_FEATURE.toToggleKey(),
        FeatureToggle.VISA_PAYMENT_METHOD_FEATURE.toToggleKey(),
        FeatureToggle.BUYERS_FLOW_WISH_LIST_FEATURE.toToggleKey(),
        FeatureToggle.FRIDAY_API_TOGGLE.toToggleKey()
    )

    /**
     * Only the keys are filtered; the states list is passed through whole. Example: keys
     * [EXTRA_NIGHTS key, "x"] give ["x"] here.
     */
    private fun List<String>.withoutFeatureToggles(states: List<String>) =
        ToggleOptionsList(filterNot { featureToggleKeys.contains(it) }, states)

    /**
     * With keys [EXTRA_NIGHTS key, "x"] this gives [EXTRA_NIGHTS key], so each key lands in
     * exactly one of the two lists.
     */
    private fun List<String>.onlyFeatureToggles(states: List<String>) =
        ToggleOptionsList(filter { featureToggleKeys.contains(it) }, states)

    override fun invoke(): DevSettingsIntent.Init {
        // The environment id is read first because credentials are loaded per environment, and the
        // same id is then stored in the intent.
        val benApiEnv = endpointProvider.getEnvironmentId()
        val credentials = credentialsProvider.loadCredentials(benApiEnv)
        return DevSettingsIntent.Init(
            credentials.email,
            credentials.password,
            firebaseDebugConfig.keys.onlyFeatureToggles(firebaseDebugConfig.states),
            firebaseDebugConfig.keys.withoutFeatureToggles(firebaseDebugConfig.states),
            benApiEnv,
            firebaseDebugConfig.isFeatureToggleEnabled,
            attestationToggleHandler.shouldBypassAttestation()
        )
    }
}

/*
 * Intents for the developer settings screen, kept in a sealed hierarchy so a when over them can be
 * exhaustive. Init holds the full starting state, while the other intents each carry one update: a
 * message, credentials to authenticate with, or story lists with their selections. Each intent
 * also implements Marker.
 */
package com.norvino.beneficiary.devsettings

import com.norvino.beneficiary.torlero.model.Story
import app.di2.Marker
import toggle.options.ToggleOptionsList

sealed class DevSettingsIntent : Marker {

    /**
     * Carries no data, so a single shared instance serves every reset.
     */
    object Reset : DevSettingsIntent()

    /**
     * DevSettingsInitProvider fills favoriteOptions and commonOptions from disjoint subsets of the
     * same preference keys.
     */
    data class Init(
        val email: String,
        val password: String,
        val favoriteOptions: ToggleOptionsList,
        val commonOptions: ToggleOptionsList,
        val benApiEnv: Int,
        val isFeatureToggleEnabled: Boolean,
        val shouldBypassAttestation: Boolean
    ) : DevSettingsIntent()

    data class OnMessageChanged(
        val message: String
    ) : DevSettingsIntent()

    data class BenApiAuthentication(
        val email: String,
        val password: String
    ) : DevSettingsIntent()

    data class TorleroState(
        val homeStories: List<Story>,
        val ribbonStories: List<Story>,
        val shippingMethodsStories: List<Story>,
        val sellingPointsStories: List<Story>,
        val refineSearchBannerStories: List<Story>,
        val selectedVersion: Int,
        val selectedHomeStory: Int,
        val selectedRibbonStory: Int,
        val selectedShippingMethodsStory: Int,
        val selectedSellingPointsStory: Int,
        val selectedRefineSearchBannerStory: Int
    ) : DevSettingsIntent()

}

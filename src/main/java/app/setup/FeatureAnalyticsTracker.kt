/*
 * Implements BehaviourRegistry, holding a TrackingController and a FeatureToggleChecker but
 * declaring no members of its own.
 */
package app.setup

import app.tracking3.TrackingController
import feature.toggle.FeatureToggleChecker
import repository.BehaviourRegistry

class FeatureAnalyticsTracker(
    private val analyticsHelper: TrackingController,
    private val featureToggle: FeatureToggleChecker
) : BehaviourRegistry

/*
 * Describes a screen for tracking setup: the screen itself, optional name extras, and typed extra
 * parameters that default to empty.
 */
package app.tracking3

import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen

data class TrackingScreenComponent(
    val screen: AnalyticsScreen,
    val screenNameExtras: List<String>? = null,
    val extraParameters: Map<AnalyticsParameter, Any> = mapOf()
)

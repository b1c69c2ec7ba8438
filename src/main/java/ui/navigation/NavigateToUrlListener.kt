/*
 * Receives requests to open a URL; title, authentication and tracking screen are optional.
 */
package ui.navigation

import app.analytics.AnalyticsScreen

interface NavigateToUrlListener {
    fun navigate(url: String, title: Int? = null, needsAuthentication: Boolean = false, trackingScreens: AnalyticsScreen? = null)
}

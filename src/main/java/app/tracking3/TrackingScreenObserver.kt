/*
 * Declares tracking callbacks for screen changes, screen closing, and price selection with an
 * optional identifier.
 */
package app.tracking3

import app.analytics.AnalyticsScreen
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy

interface TrackingScreenObserver {
    fun onScreenChanged(screen: AnalyticsScreen)
    fun onScreenClosed()
    fun onPriceSelected(priceLegacy: PriceLegacy, id: String?)
}

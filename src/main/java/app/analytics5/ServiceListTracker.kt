/*
 * Forwards each screen callback, with its arguments unchanged, to every observer in the list in
 * list order; an empty list makes each call do nothing.
 */
package app.analytics5

import app.analytics.AnalyticsScreen
import app.tracking3.ExtendedTrackingScreenObserver
import app.tracking3.TrackingScreenObserver
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy

class ServiceListTracker(
    private val services: List<TrackingScreenObserver>
) : ExtendedTrackingScreenObserver {
    override fun onScreenChanged(screen: AnalyticsScreen) {
        services.forEach {
            it.onScreenChanged(screen)
        }
    }

    override fun onScreenClosed() {
        services.forEach {
            it.onScreenClosed()
        }
    }

    /**
     * A null currencyCode is passed on as null to each observer.
     */
    override fun onPriceSelected(price: PriceLegacy, currencyCode: String?) {
        services.forEach {
            it.onPriceSelected(price, currencyCode)
        }
    }

}

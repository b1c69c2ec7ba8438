package analytics

import a8.e_2
import android.content.Context
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingScreenObserver
import app.util.AppLogger
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import d8.c_2

class ContentSquareTrackingService(private val context: Context, private val logger: AppLogger) :
    TrackingScreenObserver {

    override fun onScreenChanged(screen: AnalyticsScreen) {
        logger.logDebug("ContentSquareTrackingService","ScreenView: ${screen.analyticsDesignation}")
        e_2.m(screen.analyticsDesignation)
    }

    override fun onScreenClosed() {
        // Closing a screen repeats the same e_2.p and e_2.j calls made at startup by
        // AnalyticsTracker.
        e_2.p(context)
        e_2.j(context)
    }

    override fun onPriceSelected(price: PriceLegacy, bookingId: String?) {
        logger.logDebug("ContentSquareTrackingService", "Transaction: price= $price | id = $bookingId")

        // The amount is narrowed to Float, so large or fine-grained prices may lose precision.
        val order = c_2.a(price.amount.toFloat(), price.currencyCode)
        // A null bookingId still sends the order, just without the e call.
        bookingId?.let { order.e(it) }
        e_2.l(order.d())
    }

    companion object
}

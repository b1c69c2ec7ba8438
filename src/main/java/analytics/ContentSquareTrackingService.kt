package analytics

import com.contentsquare.android.Contentsquare
import android.content.Context
import app.analytics.AnalyticsScreen
import app.tracking3.TrackingScreenObserver
import app.util.AppLogger
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import com.contentsquare.android.api.model.Transaction

class ContentSquareTrackingService(private val context: Context, private val logger: AppLogger) :
    TrackingScreenObserver {

    override fun onScreenChanged(screen: AnalyticsScreen) {
        logger.logDebug("ContentSquareTrackingService","ScreenView: ${screen.analyticsDesignation}")
        Contentsquare.send(screen.analyticsDesignation)
    }

    override fun onScreenClosed() {
        // Closing a screen repeats the same start and optIn calls made at startup by
        // AnalyticsTracker.
        Contentsquare.start(context)
        Contentsquare.optIn(context)
    }

    override fun onPriceSelected(price: PriceLegacy, bookingId: String?) {
        logger.logDebug("ContentSquareTrackingService", "Transaction: price= $price | id = $bookingId")

        // The amount is narrowed to Float, so large or fine-grained prices may lose precision.
        val order = Transaction.builder(price.amount.toFloat(), price.currencyCode)
        // A null bookingId still sends the order, just without an id.
        bookingId?.let { order.id(it) }
        Contentsquare.send(order.build())
    }

    companion object
}

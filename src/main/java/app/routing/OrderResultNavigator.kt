/*
 * Opens the order result screen from the tracker's current activity. The order summary, converted
 * to an OrderSummaryDTO, and the success flag go into its bundle.
 */
package app.routing

import android.app.Activity
import androidx.core.os.bundleOf
import app.checkout2.OrderSummary
import app.core.ActivityTracker
import app.navigation4.ActivityNavigator
import com.norvino.beneficiary.core.dto.OrderSummaryDTO
import com.norvino.beneficiary.features.buyer.checkout.confirmation.OrderResultActivity

class OrderResultNavigator(private val activityProvider: ActivityTracker) {
    fun openOrderResult(
        isOrderSuccessful: Boolean,
        orderSummary: OrderSummary,
    ) {
        activityProvider.currentActivity?.let {
            // On success the current activity is finished first, so back navigation does not
            // return to it. On failure it stays beneath the result screen.
            if (isOrderSuccessful) it.finish()
            OrderResultLaunch(it, isOrderSuccessful, orderSummary).navigate()
        }
    }

    private class OrderResultLaunch(
        activity: Activity,
        isOrderSuccessful: Boolean,
        orderSummary: OrderSummary,
    ) : ActivityNavigator<OrderResultActivity>(
            OrderResultActivity::class.java,
            activity,
            bundleOf(
                "summaryKey" to OrderSummaryDTO.fromOrderSummary(orderSummary),
                "orderSuccessFulKey" to isOrderSuccessful,
            ),
        )
}

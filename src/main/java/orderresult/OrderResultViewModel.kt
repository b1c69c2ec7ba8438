/*
 * Holds the order result screen's state: it starts in Loaded and sets no other state here. Each
 * query reads the order summary again from the saved state handle, so nothing is cached between
 * calls.
 */
package orderresult

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import app.core.StateViewModel
import app.di2.PriceBounds
import com.norvino.beneficiary.core.dto.OrderSummaryDTO
import com.norvino.beneficiary.features.buyer.checkout.confirmation.OrderResultActivity

/**
 * The result of an order: loaded at once; the summary the order result was opened with (the
 * activity's extras) tells whether the order was a ticket, i.e. an e-voucher delivery.
 */
class OrderResultViewModel(
    application: Application,
    dispatcherProvider: PriceBounds,
    private val savedStateHandle: SavedStateHandle,
) : StateViewModel<OrderResultState>(
    application,
    dispatcherProvider,
    stateInitialValue = OrderResultState.Loaded
) {

    /**
     * If any link in the chain is missing, the answer is false, not null: no summary under the
     * key, no shipping method, or a method that is not an e-voucher.
     */
    fun isTicketBooking(): Boolean =
        savedStateHandle.get<OrderSummaryDTO>(OrderResultActivity.SUMMARY_KEY)
            ?.toOrderSummary()
            ?.shippingMethod
            ?.isEVoucher() == true
}

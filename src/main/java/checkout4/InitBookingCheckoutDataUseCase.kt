/*
 * Builds the first checkout draft for a detailed activity and saves it through the repository. It
 * reads the date range once from a flow, prices it, adds the selected voucher and current user's
 * email, then saves. Nothing is saved if the range lookup errors or emits null.
 */
package checkout4

import activity.model.Activity2
import app.availability.computeTotalPrice
import app.booking.search.GetRelevantDateRangeFlowUseCase
import app.checkout3.CheckoutDetailsData
import app.checkout3.UserInfo
import app.user.GetUserUseCase
import app.util.ResultState
import app.vouchers.GetSelectedVoucherUseCase
import kotlinx.coroutines.flow.first

class InitBookingCheckoutDataUseCase(
    private val checkoutRepository: CheckoutRepository,
    private val getSelectedDateRangeFlowUseCase: GetRelevantDateRangeFlowUseCase,
    private val getSelectedVoucher: GetSelectedVoucherUseCase,
    private val getCurrentUserUseCaseLegacy: GetUserUseCase,
) {

    suspend operator fun invoke(detailedActivity: Activity2.DetailedActivity) {
        // The Error branch is silent, so callers get no signal that no draft was written.
        when (val dateRangeResult = getSelectedDateRangeFlowUseCase()) {
            is ResultState.Error -> {}
            is ResultState.Success -> {
                // first() suspends until the flow emits and uses only that value, not later
                // updates.
                val currentDateRange = dateRangeResult.data.first() ?: return

                // Falls back to the activity's own price when computeTotalPrice yields null for
                // this range.
                val totalPrice = computeTotalPrice(currentDateRange, detailedActivity) ?: detailedActivity.price
                val melveTo = currentDateRange.remainingDays(detailedActivity.duration)

                val checkoutDetailsData = CheckoutDetailsData(
                    detailedActivity = detailedActivity,
                    voucher = getSelectedVoucher(),
                    userInfo = UserInfo(),
                    bookingDateRange = currentDateRange,
                    totalPrice = totalPrice,
                    includedNights = detailedActivity.duration,
                    melveTo = melveTo,
                )
                // UserInfo starts empty; the email goes separately and is null when run() returns
                // no user.
                checkoutRepository.saveCheckoutDetails(checkoutDetailsData, getCurrentUserUseCaseLegacy.run()?.email)
            }
        }
    }
}

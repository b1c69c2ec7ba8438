/*
 * Defines the checkout contract: payment options and confirmation return ResultState, token lookup
 * returns ApiResult, and one CheckoutDetailsData draft is saved, updated and read back, possibly
 * as null.
 */
package checkout4

import activity.model.BookingDetails as BookingDetails2
import app.util.ApiResult
import app.util.ResultState

interface CheckoutRepository {
    suspend fun getPaymentOptions(): ResultState<BookingDetails2>

    suspend fun getPaymentMethodToken(paymentMethod: String): ApiResult<String>

    suspend fun confirmCheckout(): ResultState<Unit>

    /**
     * Only this initial save takes an authentication email, which may be null.
     */
    suspend fun saveCheckoutDetails(
        checkoutDetailsData: app.checkout3.CheckoutDetailsData,
        authenticationEmail: String?,
    )

    suspend fun updateCheckoutDetails(
        checkoutDetailsData: app.checkout3.CheckoutDetailsData,
    )

    suspend fun getCheckoutDetails(): app.checkout3.CheckoutDetailsData?
}

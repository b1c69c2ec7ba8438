/*
 * Sends customer details through submitPayment on the cart API and only logs the outcome.
 */
package customer

import app.checkout.CustomerDetailsInfo
import app.util.AppLogger
import app.util.ResultState
import cart.service.CartApi

class SaveCustomerInfoUseCase(
    private val repository: CartApi,
    private val logger: AppLogger
) {
    suspend fun execute(customerInfo: CustomerDetailsInfo) {
        // Errors are logged at verbose level and never returned or thrown, so callers cannot tell
        // whether the save worked.
        when(val result = repository.submitPayment(customerInfo)) {
            is ResultState.Error -> logger.logVerbose("SaveCustomerInfoUseCase",
                "could not save Customer details info, reason=(${result.reason})"
            )
            is ResultState.Success -> logger.logDebug("SaveCustomerInfoUseCase",
                "saved Customer details info ${customerInfo}"
            )
        }
    }

    companion object
}

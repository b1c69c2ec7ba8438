/*
 * Fetches the saved customer details through getPaymentInfo on the cart API and returns them,
 * turning an error into null after a verbose log entry.
 */
package customer

import app.checkout.CustomerDetailsInfo
import app.di2.SuspendableAction
import app.util.AppLogger
import app.util.ResultState
import cart.service.CartApi

class GetCustomerInfoUseCase(
    private val repository: CartApi,
    private val logger: AppLogger
) : SuspendableAction<CustomerDetailsInfo?> {
    override suspend fun run(): CustomerDetailsInfo? {
        // With no else branch, this when must cover every ResultState subtype, so a new result
        // kind needs its own branch here.
        return when(val result = repository.getPaymentInfo()) {
            is ResultState.Error -> {
                logger.logVerbose("GetCustomerInfoUseCase",
                    "error on get the saved Customer details info, reason=(${result.reason})"
                )
                null
            }
            is ResultState.Success -> result.data
        }
    }

    companion object
}

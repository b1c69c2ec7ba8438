/*
 * Creates a cart through the repository and reports it as a flow of resources: Loading first, then
 * an Error or a Success built from the repository's result. Each outcome is logged with the
 * request. Failures are logged at verbose level, and successes at debug level with the new cart
 * id.
 */
package app.cart

import app.cart2.Cart
import app.product2.Product
import app.util.AppLogger
import app.util.Resource
import app.util.ResultState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CreateCartUseCase(
    private val cartRepository: CartRepository,
    private val logger: AppLogger,
) {
    /**
     * The flow is cold, so createCart runs on every collection, not when invoke returns.
     */
    suspend operator fun invoke(request: CreateCartRequest): Flow<Resource<Cart>> = flow {
        emit(Resource.Loading())
        when (val result = cartRepository.createCart(request)) {
            is ResultState.Error -> {
                logger.logVerbose(
                    tag = "CreateCartUseCase",
                    message = "error creating cart for ${request} with ${result.reason}",
                )
                emit(Resource.Error(reason = result.reason))
            }

            is ResultState.Success -> {
                logger.logDebug(
                    tag = "CreateCartUseCase",
                    message = "cart created successfully for ${request} with id ${result.data.id}",
                )
                emit(Resource.Success(data = result.data))
            }
        }
    }

    companion object {}

    data class CreateCartRequest(
        val products: List<Product>,
        val country: String,
        val language: String,
    )
}

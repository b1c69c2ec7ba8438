/*
 * Exposes a product's details as a flow that first emits Loading and then either Success or Error,
 * with its work running on the IO dispatcher. Before the details request, the wish list is checked
 * for the product id. That result sets the favorite flag on the returned product.
 */
package app.product

import app.product2.Product
import app.util.AppLogger
import app.util.Resource
import app.util.ResultState
import billing.products.ProductRepository as WishListRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import locale2.LanguageManager

class LoadProductDetailsUseCase(
    private val languageManager: LanguageManager,
    private val repository: ProductDataSource,
    private val logger: AppLogger,
    private val wishListRepository: WishListRepository
) {
    companion object {}

    suspend fun execute(
        productId: String
    ): Flow<Resource<Product>> = flow {
        emit(Resource.Loading())
        val isInWishList = wishListRepository.getWishListProduct(productId) != null
        when (val response =
            repository.getProductDetails(productId, languageManager.getLanguageCode(), languageManager.getCountryCode())) {
            is ResultState.Error -> {
                logger.logVerbose(
                    tag = "LoadProductDetailsUseCase",
                    message = "Error when requesting with productId=($productId), reason=(${response.reason})",
                )
                // Failures are logged only at verbose level and passed on with their reason, and
                // no retry happens.
                emit(Resource.Error(reason = response.reason))
            }

            is ResultState.Success -> {
                // The fetched product is kept as is except for isFavorite, which comes from the
                // earlier wish list lookup.
                emit(Resource.Success(data = response.data.copy(isFavorite = isInWishList)))
            }
        }

    }.flowOn(Dispatchers.IO)
}

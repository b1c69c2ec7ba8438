/*
 * Fetches a product's details on the IO dispatcher, using the language and country codes from the
 * language manager. It can be called as a suspending function from product id to product and
 * returns null after logging any repository error.
 */
package app.product

import app.product2.Product
import app.util.AppLogger
import app.util.ResultState
import locale2.LanguageManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetProductDetailsUseCase(
    private val languageManager: LanguageManager,
    private val repository: ProductDataSource,
    private val logger: AppLogger,
) : suspend (String) -> Product? {

    override suspend operator fun invoke(
        productId: String
    ): Product? = withContext(Dispatchers.IO) {
        val result = repository.getProductDetails(
            productId = productId,
            language = languageManager.getLanguageCode(),
            location = languageManager.getCountryCode()
        )
        when (result) {
            is ResultState.Error -> {
                logger.logVerbose(
                    TAG,
                    "Error when requesting with " +
                            "productId=($productId)" +
                            ", reason=(${result.reason})"
                )
                // The caller learns of a failure only as null; the reason goes to the log alone.
                null
            }

            is ResultState.Success -> result.data
        }
    }

    companion object {
        private const val TAG = "GetProductDetailsUseCase"
    }
}

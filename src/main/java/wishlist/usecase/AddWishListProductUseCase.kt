/*
 * Adds a product to the wish list on the IO dispatcher, passing the language and country codes
 * read from LanguageManager at call time, and returns the repository's Boolean result unchanged.
 */
package wishlist.usecase

import billing.products.Product
import billing.products.ProductRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locale2.LanguageManager

class AddWishListProductUseCase(
    private val wishListRepository: ProductRepository,
    private val languageManager: LanguageManager
) : suspend (Product) -> Boolean {
    override suspend operator fun invoke(product: Product): Boolean = withContext(Dispatchers.IO) {
        wishListRepository.addWishListProduct(
            product,
            language = languageManager.getLanguageCode(),
            country = languageManager.getCountryCode()
        )
    }
}

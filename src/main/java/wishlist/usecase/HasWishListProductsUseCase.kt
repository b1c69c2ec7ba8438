/*
 * Reports whether the wish list for the current language and country has any product, by loading
 * the whole list on IO and checking it is non-empty, with no expiry check.
 */
package wishlist.usecase

import billing.products.ProductRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locale2.LanguageManager

class HasWishListProductsUseCase(
    private val wishListRepository: ProductRepository,
    private val languageManager: LanguageManager
) : suspend () -> Boolean {
  override suspend operator fun invoke(): Boolean =
      withContext(Dispatchers.IO) {
        wishListRepository
            .getWishList(language = languageManager.getLanguageCode(), country = languageManager.getCountryCode())
            .isNotEmpty()
      }
}

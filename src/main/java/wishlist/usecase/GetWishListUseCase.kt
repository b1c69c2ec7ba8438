/*
 * Loads the wish list for the current language and country once on the IO dispatcher and returns
 * copies whose status is recomputed from expiry alone.
 */
package wishlist.usecase

import billing.products.ItemStatus
import billing.products.Product
import billing.products.ProductRepository
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locale2.LanguageManager

class GetWishListUseCase(
    private val wishListRepository: ProductRepository,
    private val languageManager: LanguageManager
) : suspend () -> List<Product> {
  override suspend operator fun invoke(): List<Product> =
      withContext(Dispatchers.IO) {
        wishListRepository
            .getWishList(language = languageManager.getLanguageCode(), country = languageManager.getCountryCode())
            .map {
              // Every stored status is replaced, so an unexpired OUT_OF_STOCK or NOT_AVAILABLE
              // product comes back as VALID; the clock is read again for each item.
              it.copy(
                  status =
                      when (wishListRepository.isProductExpired(
                          it,
                          Calendar.getInstance().timeInMillis
                      )) {
                        true -> ItemStatus.OUT_DATED
                        false -> ItemStatus.VALID
                      }
              )
            }
      }
}

/*
 * Exposes the wish list for the current language and country as a Flow, checking each emitted
 * product's expiry against the clock and marking expired ones OUT_DATED.
 */
package wishlist.usecase

import billing.products.Product
import billing.products.ItemStatus
import billing.products.ProductRepository
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import locale2.LanguageManager

class GetWishListFlowUseCase(
    private val wishListRepository: ProductRepository,
    private val languageManager: LanguageManager
) {
  /**
   * Locale codes are read once when invoke builds the flow, so a locale change needs a new call;
   * flowOn runs the upstream mapping on IO and conflate lets a slow collector skip to the latest
   * list.
   */
  operator fun invoke(): Flow<List<Product>> =
      wishListRepository
          .getWishListFlow(language = languageManager.getLanguageCode(), country = languageManager.getCountryCode())
          .map { product ->
            product.map {
              // Expired products are flagged, the rest are passed through unchanged
              if (wishListRepository.isProductExpired(
                  it,
                  Calendar.getInstance().timeInMillis
              )) {
                it.copy(status = ItemStatus.OUT_DATED)
              } else {
                // Non-expired items keep their stored status, unlike GetWishListUseCase, which
                // resets them to VALID.
                it
              }
            }
          }
          .flowOn(Dispatchers.IO)
          .conflate()
}

/*
 * Refreshes one wish-list product from the product-details lookup when it has expired or is stored
 * OUT_DATED, then writes it back under the current language and country. A missing lookup result
 * stores NOT_AVAILABLE; otherwise the fresh details replace the old ones and stock decides between
 * VALID and OUT_OF_STOCK. Each write stamps lastRefresh with the current time.
 */
package wishlist.usecase

import app.product.GetProductDetailsUseCase
import billing.products.ItemStatus
import billing.products.Product
import billing.products.ProductRepository
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locale2.LanguageManager

class UpdateWishListProductUseCase(
    private val getProductDetailsUseCase: GetProductDetailsUseCase,
    private val wishListRepository: ProductRepository,
    private val languageManager: LanguageManager
) : suspend (Product) -> Unit {
  override suspend operator fun invoke(product: Product) {
    // Non-expired products return early with no network lookup and no write, unless stored
    // outdated (their stock not known yet).
    withContext(Dispatchers.IO) {
      // Only products whose data has expired or is outdated are refreshed
      val expired =
          wishListRepository.isProductExpired(product, Calendar.getInstance().timeInMillis)
      if (!expired && product.status != ItemStatus.OUT_DATED) {
        return@withContext
      }
      val productDetails = getProductDetailsUseCase(product.toDetails().id)
      // A null lookup still writes, keeping the old details; with status NOT_AVAILABLE, later
      // calls skip the product unless isProductExpired reports it expired.
      if (productDetails == null) {
        wishListRepository.updateWishListProduct(
            product.copy(
                status = ItemStatus.NOT_AVAILABLE,
                lastRefresh = System.currentTimeMillis()
            ),
            language = languageManager.getLanguageCode(),
            country = languageManager.getCountryCode()
        )
      } else {
        wishListRepository.updateWishListProduct(
            product.copy(
                details = productDetails,
                status =
                    when (productDetails.isInStock) {
                      // isInStock true gives VALID and false gives OUT_OF_STOCK, so either way an
                      // OUT_DATED mark is cleared.
                      true -> ItemStatus.VALID
                      false -> ItemStatus.OUT_OF_STOCK
                    },
                lastRefresh = System.currentTimeMillis()
            ),
            language = languageManager.getLanguageCode(),
            country = languageManager.getCountryCode()
        )
      }
    }
  }
}

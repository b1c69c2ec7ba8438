/*
 * Loads one wish-list product by id on the IO dispatcher and converts it with toDetails; an
 * unknown id yields null.
 */
package wishlist.usecase

import app.product2.Product as ProductDetails
import billing.products.ProductRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetWishListProductUseCase(
    private val wishListRepository: ProductRepository,
) : suspend (String) -> ProductDetails? {
  override suspend operator fun invoke(id: String): ProductDetails? =
      withContext(Dispatchers.IO) {
        wishListRepository.getWishListProduct(id)?.toDetails()
      }
}

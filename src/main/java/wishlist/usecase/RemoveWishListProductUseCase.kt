/*
 * Removes a wish-list product by id on the IO dispatcher and returns the repository's Boolean
 * result, without passing any locale codes.
 */
package wishlist.usecase

import billing.products.ProductRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveWishListProductUseCase(private val wishListRepository: ProductRepository) :
    suspend (String) -> Boolean {
  override suspend operator fun invoke(id: String): Boolean =
      withContext(Dispatchers.IO) { wishListRepository.removeWishListProductById(id) }
}

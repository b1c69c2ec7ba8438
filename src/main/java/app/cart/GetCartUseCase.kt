/*
 * Exposes the repository's observed cart as a flow that may emit null.
 */
package app.cart

import app.cart2.Cart
import kotlinx.coroutines.flow.Flow

class GetCartUseCase(private val repository: CartRepository) {

    fun getCart(): Flow<Cart?> = repository.observeCart()
}

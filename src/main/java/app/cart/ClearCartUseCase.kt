/*
 * Clears the cart by passing the call straight to the repository.
 */
package app.cart

class ClearCartUseCase(
    private val cartRepository: CartRepository,
) {
    fun clear() {
        cartRepository.clear()
    }
}

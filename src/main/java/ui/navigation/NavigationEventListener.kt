/*
 * Receives URL navigation requests, with optional auth and back-stack clearing, plus product-added
 * events.
 */
package ui.navigation

import app.product2.Product

interface NavigationEventListener {

    fun navigate(
        url: String,
        needsAuth: Boolean = false,
        clearBackStack: Boolean = false
    )

    fun onProductAdded(product: Product)
}

/*
 * Each callback receives the Product of the row it came from; the implementation decides what each
 * tap does.
 */
package wishlist

import billing.products.Product

/**
 * What the wish-list rows report: a tap on the row, on its buy button, on its corner button
 * (remove), and each row bound to a product.
 */
interface ItemClickListeners {
    fun onProductClick(product: Product)
    fun onInfoClick(product: Product)
    fun onRemoveClick(product: Product)
    fun onProductBound(product: Product)
}

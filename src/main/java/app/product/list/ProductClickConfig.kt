/*
 * Holds the product click callbacks; a null favouriteClick keeps the favourite icon hidden.
 */
package app.product.list

import app.product2.Product

class ProductClickConfig(
    val itemClick: (Product) -> Unit, val favouriteClick: ((Product) -> Unit)?
)

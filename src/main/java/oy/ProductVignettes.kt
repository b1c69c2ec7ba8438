/*
 * Holds a titled list of products with an optional icon and a filter map.
 */
package oy

import app.product2.Product

data class ProductVignettes(
    val products: List<Product>,
    val icon: String?,
    val title: String,
    val filters: Map<String, List<String>>
)

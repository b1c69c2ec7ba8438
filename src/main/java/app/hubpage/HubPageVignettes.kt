/*
 * Groups a product list with its filter map and the icon, title and subtitle text.
 */
package app.hubpage

import app.product2.Product

data class HubPageVignettes(
    val products: List<Product>,
    val filters: Map<String, List<String>>,
    val icon: String,
    val title: String,
    val subtitle: String
)

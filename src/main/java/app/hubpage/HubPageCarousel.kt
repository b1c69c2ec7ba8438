/*
 * A titled product row with its filter map and optional icon.
 */
package app.hubpage

import app.product2.Product

data class HubPageCarousel (

    val products: List<Product>,

    val filters: Map<String, List<String>>,

    val icon: String?,

    val title: String
)

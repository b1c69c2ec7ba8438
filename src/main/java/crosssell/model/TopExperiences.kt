/*
 * Holds a voucher code with the products fetched for it, possibly null.
 */
package crosssell.model

import app.product2.Product

data class TopExperiences(val voucherCode: String, val products: List<Product>?)

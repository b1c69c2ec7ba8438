/*
 * Holds a voucher code with the filters used to fetch its products.
 */
package crosssell.model

data class TopExperiencesConfig(val voucherCode: String, val filters: List<CrossSellFilter>)

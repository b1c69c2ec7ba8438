/*
 * Bundles a shipping web view URL, country codes and shipping entries.
 */
package app.checkout2

data class ShippingData(
    val shippingWebViewUrl: String,
    val availableCountriesCode: List<String>,
    val shippingList: List<ShippingDto>
)

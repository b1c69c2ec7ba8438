package app.checkout2

/**
 * Shipping Configuration
 */
data class ShippingConfig(
    val webviewUrl: String,
    val shippingMethods: List<ShippingMethod2>,
    val availableCountries: List<String>,
)

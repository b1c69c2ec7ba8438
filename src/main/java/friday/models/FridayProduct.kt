/*
 * Carries a product's currency code and price difference, both as strings.
 */
package friday.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The price difference is read from the snake_case key price_difference.
 */
@Serializable
@SerialName("com.norvino.beneficiary.friday.models.FridayProduct")
data class FridayProduct(
    val currencyCode: String? = null,
    @SerialName("price_difference")
    val priceDifference: String? = null
)

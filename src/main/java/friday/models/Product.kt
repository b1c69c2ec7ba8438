package friday.models

import kotlinx.serialization.Serializable

/**
 * The product an activity is sold under; currency is the code its prices are given in.
 */
@Serializable
data class Product(
    val currency: String? = null,
    val name: String? = null,
)

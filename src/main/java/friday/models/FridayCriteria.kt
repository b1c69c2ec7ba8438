/*
 * Holds a set of optional filter values as a kotlinx.serialization data class. Every field is
 * nullable and defaults to null, so any subset can be set. Several properties use a different
 * serialized key, such as "geo.point" (a flat key, not nested) or "pim_id". Serializing
 * upgradePriceDifference needs a BigDecimal serializer registered in the SerializersModule.
 */
package friday.models

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName is the name written as the type discriminator in polymorphic
 * serialization, and it does not match this Kotlin package.
 */
@Serializable
@SerialName("com.norvino.beneficiary.friday.models.FridayCriteria")
data class FridayCriteria(
    val dateFrom: String? = null,
    val dateTo: String? = null,
    val disablePlusResults: Boolean? = null,
    val facets: Map<String, List<String>>? = null,
    val flow: String? = null,
    @SerialName("geo.point")
    val geoPoint: String? = null,
    @SerialName("geo.radius")
    @Contextual
    val geoRadius: Double? = null,
    @SerialName("instant_bookable")
    val instantBookable: Boolean? = null,
    @SerialName("pim_id")
    val productId: String? = null,
    val provisionalSBXPlus: Boolean? = null,
    val skipMelveTo: Boolean? = null,
    @SerialName("sortby")
    val sortBy: String? = null,
    val text: String? = null,
    @SerialName("trip_advisor_rating")
    val tripAdvisorRating: List<Int>? = null,
    @Contextual
    val upgradePriceDifference: BigDecimal? = null,
    val voucherNumber: String? = null
)

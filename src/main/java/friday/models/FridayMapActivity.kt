/*
 * Holds one bookable activity decoded from a JSON payload with kotlinx.serialization, mapping
 * snake_case keys to Kotlin properties through SerialName. Nested lists and objects are decoded by
 * their own serializers, so each referenced model must also be serializable. Coordinates, ratings
 * and the raw price difference are BigDecimal and marked Contextual. The Json instance used must
 * therefore register a contextual BigDecimal serializer in its module before any decode or encode.
 */
package friday.models

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the properties that default to null may be absent from the input. A missing key for any
 * other property makes decoding fail with a MissingFieldException, and so does an explicit null
 * for a non-nullable one.
 */
@Serializable
data class FridayMapActivity(
    @SerialName("booking_flow")
    val bookingFlow: String,
    val city: String,
    @SerialName("duration")
    val duration: Int? = null,
    @SerialName("experience_id")
    val experienceId: String,
    @SerialName("experience_ids")
    val experienceIds: List<Int>,
    @SerialName("experiences")
    val experiences: List<FridayExperience>,
    @SerialName("extra_night_price")
    val extraNightPrice: Int? = null,
    @SerialName("gps_latitude")
    @Contextual
    val gpsLatitude: BigDecimal,
    @SerialName("gps_longitude")
    @Contextual
    val gpsLongitude: BigDecimal,
    val id: String,
    @SerialName("image_gallery")
    val imageGallery: List<String>,
    val img: String,
    @SerialName("instant_booking")
    val instantBooking: Boolean? = null,
    @SerialName("is_bedbank")
    val isBedbank: Int,
    val name: String,
    @SerialName("nb_personnes")
    val nbPersonnes: String,
    @SerialName("partner_id")
    val partnerId: String,
    @SerialName("partner_name")
    val partnerName: String,
    val price: String,
    @SerialName("price_difference")
    val priceDifference: String,
    @SerialName("price_difference_raw")
    @Contextual
    val priceDifferenceRaw: BigDecimal,
    @SerialName("price_raw")
    val priceRaw: String,
    val product: Product,
    @SerialName("rating")
    @Contextual
    val rating: BigDecimal? = null,
    @SerialName("rating_class")
    val ratingClass: String? = null,
    val region: String,
    val reservable: Boolean,
    @SerialName("reviews_count")
    val reviewsCount: Int,
    val sku: String,
    val supplier: String,
    @SerialName("thematic_pim")
    val thematicPim: Int,
    @SerialName("thematic_pim_id")
    val thematicPimId: Int,
    @SerialName("tripadvisor_rating")
    @Contextual
    val tripAdvisorRating: BigDecimal? = null,
    @SerialName("tripadvisor_review_count")
    val tripAdvisorReviewCount: Int? = null,
    @SerialName("tripadvisor_url")
    val tripAdvisorUrl: String,
    val universe: Universe2,
    @SerialName("is_plus")
    val isPlus: Boolean,
    @SerialName("is_experience")
    val isExperience: Boolean,
)

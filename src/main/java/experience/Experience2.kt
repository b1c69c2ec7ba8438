/*
 * Describes one experience, with its partner, ratings, components, images and availability, as a
 * value object whose only mutable state is the favourite flag.
 */
package experience

import app.pricing.ItemImageLegacy as ItemImage2
import activity.model2.ActivityAvailability as Availability2
import partner.model.PartnerLegacy

/**
 * Only id and partner are required. isFavourite is a var but still counts in equals and hashCode,
 * so flipping it changes an instance's hash while it sits in a set or map key.
 */
data class Experience2(
    val id: String,
    val partner: PartnerLegacy,
    val name: String? = null,
    val description: String? = null,
    val averageRating: Float? = null,
    val components: List<ExperienceComponent>? = null,
    val peopleNumber: String? = null,
    val reviewsNumber: Int? = null,
    val tripadvisorRating: Float? = null,
    val tripadvisorReviewCount: Int? = null,
    val tripadvisorUrl: String? = null,
    val restrictions: List<String>? = null,
    val images: List<ItemImage2>? = null,
    val isInstantBooking: Boolean = false,
    val isBedbank: Boolean = false,
    val availability: Availability2? = null,
    var isFavourite: Boolean = false) {

    /**
     * Lists every property in declaration order under the label Experience.
     */
    override fun toString(): String =
        "Experience(id=$id, partner=$partner, name=$name, description=$description, averageRating=$averageRating" +
            ", components=$components, peopleNumber=$peopleNumber, reviewsNumber=$reviewsNumber" +
            ", tripadvisorRating=$tripadvisorRating, tripadvisorReviewCount=$tripadvisorReviewCount" +
            ", tripadvisorUrl=$tripadvisorUrl, restrictions=$restrictions, images=$images" +
            ", isInstantBooking=$isInstantBooking, isBedbank=$isBedbank, availability=$availability" +
            ", isFavourite=$isFavourite)"
}

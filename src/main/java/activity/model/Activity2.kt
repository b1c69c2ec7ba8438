/*
 * Models the forms an activity takes as subclasses of one sealed base, so an exhaustive when over
 * Activity2 must handle each of them. ListActivity, MapActivity and FavoriteActivity hold the
 * lighter data of a list card, a map pin and a saved favorite. Each turns into a DetailedActivity
 * through toDetailedActivity, which fills the detail fields it lacks with empty lists, null, false
 * or zero. UpcomingActivity stands apart and has no such conversion. Most subclasses are kotlinx
 * serializable under fixed serial names, and their BigDecimal and some price fields need
 * contextual serializers registered at runtime.
 */
package activity.model

import app.activity.model.Partner
import app.place.Price2 as Price
import app.place.Universe
import activity.model2.ActivityAvailability
import activity.model2.ActivityReviews as ActivityReviews2
import app.product2.Product
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.math.BigDecimal

/**
 * Has no members of its own, so code that needs a shared field such as id must branch on the
 * concrete subclass.
 */
sealed class Activity2 {

    /**
     * The serial name acts as the type discriminator in polymorphic encoding, so changing the
     * string stops data already encoded under it from decoding as this class. Properties without
     * defaults must be present when decoding, even when their type is nullable. This applies to
     * extraNightPrice, duration, priceRaw and isReservable, while properties with defaults may be
     * omitted. priceDifferenceRaw is contextual, so a BigDecimal serializer must be registered in
     * the SerializersModule.
     */
    @Serializable
    @SerialName("com.norvino.beneficiary.domain.booking.model.Activity.ListActivity")
    data class ListActivity(
        val id: String,
        val name: String,
        val bookingFlow: String,
        val images: List<String>,
        val duration: Int?,
        val partner: Partner,
        val experienceId: String,
        val experiences: List<ActivityExperience>? = null,
        val productName: String? = null,
        val productDescription: String? = null,
        val productImage: String? = null,
        val extraNightPrice: Price?,
        val image: String? = null,
        val isInstantBooking: Boolean? = null,
        val isBedBank: Boolean? = null,
        val isReservable: Boolean,
        val peopleNumber: String,
        val priceDifference: String? = null,
        @Contextual
        val priceDifferenceRaw: BigDecimal? = null,
        val priceRaw: String,
        val priceRawObject: Price,
        @Contextual
        val rating: Float? = null,
        val ratingClass: String? = null,
        val reviewsCount: Int? = null,
        val sku: String? = null,
        val supplier: String? = null,
        val thematicPim: Int? = null,
        val thematicPimId: Int? = null,
        val universe: Universe? = null,
        val price: Price,
        val totalPrice: Price,
        val isPlusActivity: Boolean,
        val isExperience: Boolean
    ) : Activity2() {


        /**
         * Builds a DetailedActivity from list-card data. Fields the list payload lacks get empty
         * defaults: an empty description, experiences and restrictions, no reviews or bed-bank
         * data, and hasMelveTo false. A null duration becomes 0, a null isInstantBooking
         * becomes false, and thematicPim is converted to a string.
         */
        fun toDetailedActivity(): DetailedActivity {
            // price and priceDifference are built from the same copy of price, with its first
            // constructor property replaced by priceDifferenceRaw, or by zero when that is null.
            // For example, a priceDifferenceRaw of 12.50 yields two equal Price values carrying
            // 12.50, and whatever price held in that slot is dropped. totalPrice, priceRaw,
            // priceRawObject, ratingClass, universe, image and thematicPimId are not carried over.
            return DetailedActivity(
                id = id,
                sku = sku,
                thematicPim = thematicPim?.toString(),
                experienceId = experienceId,
                name = name,
                description = "",
                images = images,
                partner = partner,
                productName = productName,
                productDescription = productDescription,
                productImage = productImage,
                experiences = listOf(),
                experienceAvailabilityRestrictions = listOf(),
                isReservable = isReservable,
                isBedBanks = isBedBank,
                sbxRating = rating,
                sbxReviewsCount = reviewsCount,
                hasMelveTo = false,
                duration = duration ?: 0,
                peopleNumber = peopleNumber,
                availability = ActivityAvailability("", listOf(), isInstantBooking ?: false, 0),
                bookingFlow = bookingFlow,
                bedBankData = null,
                supplier = supplier,
                reviews = null,
                // Only keep the extra-night price when it carries a value
                extraNightPrice = extraNightPrice?.let { nightPrice ->
                    if (nightPrice.hasValue()) nightPrice else null
                },
                price = price.copy(
                    priceDifferenceRaw ?: BigDecimal.ZERO,
                ),
                priceDifference = price.copy(
                    priceDifferenceRaw ?: BigDecimal.ZERO,
                ),
                isPlusActivity = isPlusActivity,
                isExperience = isExperience
            )
        }

    }

    /**
     * Unlike ListActivity, most pricing and flag fields here have defaults, so a map payload may
     * leave them out. priceDifferenceRaw defaults to zero rather than null, which lets the
     * conversion below use it without a fallback. extraNightPrice is contextual, so decoding it
     * needs a serializer for the price type registered at runtime.
     */
    @Serializable
    @SerialName("com.norvino.beneficiary.domain.booking.model.Activity.MapActivity")
    data class MapActivity(
        val id: String,
        val name: String?,
        val bookingFlow: String,
        val image: String? = null,
        val images: List<String>,
        val duration: Int?,
        val partner: Partner,
        val experienceId: String,
        val experienceIds: List<Int>? = null,
        val experiences: List<ActivityExperience>? = null,
        @Contextual
        val extraNightPrice: Price? = null,
        val isInstantBooking: Boolean? = null,
        val isBedBank: Boolean? = null,
        val isReservable: Boolean,
        val peopleNumber: String,
        val priceDifference: String = "",
        @Contextual
        val priceDifferenceRaw: BigDecimal = BigDecimal.ZERO,
        val product: ActivityProduct = ActivityProduct(),
        val rating: Float? = null,
        val ratingClass: String? = null,
        val reviewsCount: Int? = null,
        val sku: String? = null,
        val supplier: String? = null,
        val thematicPim: Int? = null,
        val thematicPimId: Int? = null,
        val universe: Universe? = null,
        val price: Price,
        val priceRaw: String = "",
        val totalPrice: Price,
        val isPlusActivity: Boolean = false,
        val isExperience: Boolean = false,
        val location: String = "",

        ) : Activity2() {

        /**
         * Converts map-pin data in the same way as ListActivity's conversion, with these
         * differences. A null name becomes an empty string, and the product fields are always null
         * rather than read from product. The availability always reports instant booking as false,
         * and isInstantBooking is not consulted. Both prices take priceDifferenceRaw directly,
         * which is zero when the payload omitted it.
         */
        fun toDetailedActivity(): DetailedActivity {
            return DetailedActivity(
                id = id,
                sku = sku,
                thematicPim = thematicPim?.toString(),
                experienceId = experienceId,
                name = name ?: "",
                description = "",
                images = images,
                partner = partner,
                productName = null,
                productDescription = null,
                productImage = null,
                experiences = listOf(),
                experienceAvailabilityRestrictions = listOf(),
                isReservable = isReservable,
                isBedBanks = isBedBank,
                sbxRating = rating,
                sbxReviewsCount = reviewsCount,
                hasMelveTo = false,
                duration = duration?.toInt() ?: 0,
                peopleNumber = peopleNumber,
                availability = ActivityAvailability("", listOf(), false, 0),
                bookingFlow = bookingFlow,
                bedBankData = null,
                supplier = supplier,
                reviews = null,
                extraNightPrice = extraNightPrice?.let { nightPrice ->
                    if (nightPrice.hasValue()) nightPrice else null
                },
                price = price.copy(
                    priceDifferenceRaw,
                ),
                priceDifference = price.copy(
                    priceDifferenceRaw,
                ),
                isPlusActivity = isPlusActivity,
                isExperience = isExperience
            )
        }

    }


    /**
     * Holds a saved favorite whose fields are all required and non-null except
     * experienceAvailabilityRestrictions. It carries no price, duration, sku or supplier data of
     * its own.
     */
    data class FavoriteActivity(
        val id: String,
        val name: String,
        val description: String,
        val beneficiaryBookingFlow: String,
        val sbxRating: Float,
        val sbxReviewsCount: Int,
        val isReservable: Boolean,
        val experiences: List<ActivityExperience>,
        val partner: Partner,
        val peopleNumber: String,
        val images: List<String>,
        val hasMelveTo: Boolean,
        val experienceAvailabilityRestrictions: List<String>?,
        val isPlusActivity: Boolean,
        val isExperience: Boolean


    ) : Activity2() {

        /**
         * Requires a non-empty experiences list, because experienceId comes from the first
         * experience and first() throws NoSuchElementException on an empty list. The id is reused
         * as sku, and the booking flow comes from beneficiaryBookingFlow. Both prices are
         * default-constructed Price values. The favorite's own experiences and restrictions are
         * not passed through, and empty lists are set instead.
         */
        fun toDetailedActivity(): DetailedActivity {
            return DetailedActivity(
                id = id,
                sku = id,
                thematicPim = null,
                experienceId = experiences.first().id,
                name = name,
                description = description,
                images = images,
                partner = partner,
                productName = null,
                productDescription = null,
                productImage = null,
                experiences = listOf(),
                experienceAvailabilityRestrictions = listOf(),
                isReservable = isReservable,
                isBedBanks = null,
                sbxRating = sbxRating,
                sbxReviewsCount = sbxReviewsCount,
                hasMelveTo = false,
                duration = 0,
                peopleNumber = peopleNumber,
                availability = ActivityAvailability("", listOf(), false, 0),
                bookingFlow = beneficiaryBookingFlow,
                bedBankData = null,
                supplier = null,
                reviews = null,
                extraNightPrice = null,
                price = Price(),
                priceDifference = Price(),
                isPlusActivity = isPlusActivity,
                isExperience = isExperience
            )
        }

    }


    /**
     * The common target of each toDetailedActivity conversion. Its experiences are
     * ExperienceWithCancellation rather than ActivityExperience, so the conversions cannot pass
     * their experience lists through and supply empty lists instead. No property has a default, so
     * every one must be present when decoding. bedBankData, reviews and extraNightPrice are
     * nullable, which lets converted instances leave them unset.
     */
    @kotlinx.serialization.Serializable
    @SerialName("com.norvino.beneficiary.domain.booking.model.Activity.DetailedActivity")
    data class DetailedActivity(
        val id: String,
        val sku: String?,
        val thematicPim: String?,
        val experienceId: String,
        val name: String,
        val description: String,
        val images: List<String>,
        val partner: Partner,
        val productName: String?,
        val productDescription: String?,
        val productImage: String?,
        val experiences: List<ExperienceWithCancellation>,
        val experienceAvailabilityRestrictions: List<String>,
        val isReservable: Boolean,
        val isBedBanks: Boolean?,
        val sbxRating: Float?,
        val sbxReviewsCount: Int?,
        val hasMelveTo: Boolean,
        val duration: Int,
        val peopleNumber: String,
        val availability: ActivityAvailability,
        val bookingFlow: String,
        val bedBankData: BedBankInfo?,
        val supplier: String?,
        val reviews: ActivityReviews2?,
        val extraNightPrice: Price?,
        val price: Price,
        val priceDifference: Price,
        val isPlusActivity: Boolean,
        val isExperience: Boolean
    ) : Activity2()

    /**
     * Describes a booked activity through its BookingDetails and has no conversion to
     * DetailedActivity. The cross-sell fields have defaults, so input may omit them:
     * isCrossSellEnabled and topExperiences start null, while isCrossSellTopExperiencesLoading and
     * isTopExperiencesError start false.
     */
    @Serializable
    @SerialName("com.norvino.beneficiary.domain.booking.model.Activity.UpcomingActivity")
    data class UpcomingActivity(
        val id: String,
        val name: String? = null,
        val description: String,
        val averageRating: Float,
        val components: List<String>,
        val partner: Partner,
        val peopleNumber: String? = null,
        val reviewsNumber: Int? = null,
        val experienceAvailabilityRestrictions: List<String>,
        val images: List<String>,
        val booking: BookingDetails,
        val isCrossSellEnabled: Boolean? = null,
        val isCrossSellTopExperiencesLoading: Boolean = false,
        val topExperiences: List<Product>? = null,
        val isTopExperiencesError: Boolean = false
    ) : Activity2()

}

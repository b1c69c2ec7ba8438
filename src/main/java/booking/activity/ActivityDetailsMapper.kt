/*
 * Builds a DetailedActivity by copying a given activity and overlaying fields from the detail
 * response, the availability response and the reviews response. mapActivityDetails first gathers
 * each value into a local and then applies them all in one copy, so fields not named in that copy
 * keep the given activity's values. The private hasBookableAvailability helper supplies the
 * hasMelveTo field by combining the detail flag with the priced availability options.
 */
package booking.activity

import activity.model.Activity2.DetailedActivity
import activity.model2.ActivityReviews as ActivityReviews2
import activity.model2.ActivityReviewsPagination
import activity.model2.ReviewSortType
import app.cms.config.TripadvisorImages as TripadvisorImagesCmsConfig
import app.mapper.toPrice
import app.partner.PartnerMapper
import app.place.ActivityReview
import app.place.Price2
import app.util.isFalse
import app.util.orFalse
import com.norvino.beneficiary.api.model.ActivityDetailsWithBedbankInfo
import com.norvino.beneficiary.api.model.ActivityReviews
import com.norvino.beneficiary.api.model.BookingAvailability
import mapping2.toBedbankSession
import mapping2.toBookingAvailability
import mapping2.toExperienceCancellations

/**
 * Enriches the given activity with data
 * from the detail endpoint, availability, bedbank info, and reviews.
 *
 * @param default          the activity to copy; its price is kept when it has a value
 * @param details          the full detail response
 * @param availability     the availability response
 * @param reviews          the reviews response
 * @param tripadvisorImages TripAdvisor images CMS config, if any
 */
fun mapActivityDetails(
    default: DetailedActivity,
    details: ActivityDetailsWithBedbankInfo,
    availability: BookingAvailability,
    reviews: ActivityReviews,
    tripadvisorImages: TripadvisorImagesCmsConfig?
): DetailedActivity {
    val name = details.name
    val description = details.description
    // A missing image list becomes an empty list, and each image contributes only its url.
    val images = details.images?.map { it.url } ?: emptyList()
    val partner = PartnerMapper.fromActivityDetails(details.partner, tripadvisorImages)
    val activityCancellationPolicies = details.experiences.toExperienceCancellations()
    val restrictions = details.experienceAvailabilityRestrictions?.map { it.value } ?: emptyList()
    val isReservable = details.isReservable
    val complexBookingAvailability = details.beneficiaryBookingFlow
    // A rating of exactly 0.0 counts as no rating and becomes null, so 0.0f maps to null while
    // 4.5f is kept.
    val averageRating = details.averageRating.takeIf { it != 0.0f }
    val reviewCount = details.reviewsNumber
    val hasAvailability = hasBookableAvailability(details, availability)
    val availabilityType = availability.minimumBookingDuration
    // A missing people count becomes an empty string rather than null.
    val pax = details.peopleNumber ?: ""
    val availabilities = availability.toBookingAvailability()
    val bedbankAvailability = details.bedbankData?.toBedbankSession()

    val sortType = ReviewSortType.MostRecentSortType
    // Sorting is always most recent first, and both middle arguments are the number of reviews in
    // this response while the last is the total count, for example 10 loaded out of 87.
    val pagination = ActivityReviewsPagination(
        sortType,
        reviews.data.size,
        reviews.data.size,
        reviews.paging.totalCount
    )
    // A review whose recommended value is missing is recorded as not recommended.
    val reviewsList = reviews.data.map { review ->
        ActivityReview(
            review.rating.toFloat(),
            review.date,
            review.author,
            review.comment,
            review.recommended.orFalse()
        )
    }
    val activityReviews = ActivityReviews2(pagination, reviewsList)

    // The given activity's price wins if it has a value, then the converted detail price, and
    // otherwise an empty Price2.
    val resolvedPrice = default.price.takeIf { it.hasValue() }
        ?: details.price?.toPrice()
        ?: Price2()

    return default.copy(
        availability = availabilities,
        bookingFlow = complexBookingAvailability,
        sbxRating = averageRating,
        partner = partner,
        name = name,
        description = description,
        images = images,
        bedBankData = bedbankAvailability,
        reviews = activityReviews,
        peopleNumber = pax,
        hasMelveTo = hasAvailability,
        experiences = activityCancellationPolicies,
        experienceAvailabilityRestrictions = restrictions,
        isReservable = isReservable,
        sbxReviewsCount = reviewCount,
        price = resolvedPrice
    )
}

/**
 * Determines bookability from hasMelveTo flag + pricing availability options.
 */
private fun hasBookableAvailability(
    details: ActivityDetailsWithBedbankInfo,
    availability: BookingAvailability
): Boolean {
    val hasMelveToFlag = details.hasMelveTo
    // When the detail flag is false, the availability options are not examined.
    if (hasMelveToFlag.isFalse()) return false

    val options = availability.availabilities
    // Returns true as soon as one option's converted price has a value, and an empty option list
    // gives false.
    return options.any { option ->
        val price = option.price.toPrice()
        price.hasValue()
    }
}

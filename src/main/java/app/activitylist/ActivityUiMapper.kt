/*
 * Converts a ListActivity into one of three Listing display models, copying the partner, image,
 * rating, review, TripAdvisor and flag fields the same way in each. A missing partner id or image
 * becomes an empty string, and null flags become false. The customer-favourite flag is true only
 * when the partner's certifications contain CUSTOMER_FAVOURITE. The three functions differ only in
 * their last argument, which is the price text.
 */
package app.activitylist

import activity.model.Activity2.ListActivity
import app.activity.model.Partner.Certification.CUSTOMER_FAVOURITE
import app.resources2.DrawableIds
import app.util.orFalse
import app.util.toIntString
import java.util.Locale

object ActivityUiMapper {

    /**
     * The extra-night price is formatted only when a locale is given and the price reports
     * hasValue(). Otherwise the argument is null, so the default call with no locale yields no
     * price.
     */
    fun toDefaultActivityUi(activity: ListActivity, locale: Locale? = null): Listing.Default {
        return Listing.Default(
            activity.partner.id.orEmpty(),
            activity.id,
            activity.image.orEmpty(),
            activity.name,
            activity.peopleNumber.toIntString(),
            activity.partner.describeLocationMinimal(),
            DrawableIds.ic_favourite_heart_empty,
            activity.rating,
            activity.reviewsCount,
            activity.partner.tripAdvisorUrl,
            activity.partner.tripAdvisorIconUrl,
            activity.partner.tripAdvisorReviewCount,
            activity.isInstantBooking.orFalse(),
            activity.partner.certifications?.contains(CUSTOMER_FAVOURITE).orFalse(),
            locale?.takeIf { activity.extraNightPrice?.hasValue().orFalse() }?.let { activity.extraNightPrice?.formatCurrency(it) }
        )
    }

    /**
     * Unlike toDefaultActivityUi, a missing or valueless extra-night price becomes an empty string
     * rather than null.
     */
    fun toMelveToActivityUi(activity: ListActivity, locale: Locale): Listing.ExtraNight {
        return Listing.ExtraNight(
            activity.partner.id.orEmpty(),
            activity.id,
            activity.image.orEmpty(),
            activity.name,
            activity.peopleNumber.toIntString(),
            activity.partner.describeLocationMinimal(),
            DrawableIds.ic_favourite_heart_empty,
            activity.rating,
            activity.reviewsCount,
            activity.partner.tripAdvisorUrl,
            activity.partner.tripAdvisorIconUrl,
            activity.partner.tripAdvisorReviewCount,
            activity.isInstantBooking.orFalse(),
            activity.partner.certifications?.contains(CUSTOMER_FAVOURITE).orFalse(),
            activity.extraNightPrice?.takeIf { it.hasValue() }?.formatCurrency(locale).orEmpty()
        )
    }

    /**
     * Formats totalPrice rather than extraNightPrice, with no hasValue check.
     */
    fun toPlusActivityUi(activity: ListActivity, locale: Locale): Listing.Plus {
        return Listing.Plus(
            activity.partner.id.orEmpty(),
            activity.id,
            activity.image.orEmpty(),
            activity.name,
            activity.peopleNumber.toIntString(),
            activity.partner.describeLocationMinimal(),
            DrawableIds.ic_favourite_heart_empty,
            activity.rating,
            activity.reviewsCount,
            activity.partner.tripAdvisorUrl,
            activity.partner.tripAdvisorIconUrl,
            activity.partner.tripAdvisorReviewCount,
            activity.isInstantBooking.orFalse(),
            activity.partner.certifications?.contains(CUSTOMER_FAVOURITE).orFalse(),
            activity.totalPrice.formatCurrency(locale)
        )
    }
}

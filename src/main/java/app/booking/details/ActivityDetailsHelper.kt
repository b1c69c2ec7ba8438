/*
 * Turns a DetailedActivity and an optional DateRange into display models for the booking details
 * screen: a date header with an availability status, button and price state, a contact preference,
 * pricing with reviews, and favourite and voucher state. The only state the class holds is the
 * LanguageManager, whose locale is used for every currency and date it formats. Public builders
 * such as buildActivityDetails call private predicates over the activity's availability items and
 * duration, so the methods can be called in any order. Only shouldShowCustomerFavoritePopup
 * suspends, and it writes through the callback it is given.
 */
package app.booking.details

import activity.model.Activity2.DetailedActivity
import activity.model2.ActivityAvailabilityItem
import app.availability.computeActivityPrice
import app.booking.details.model.ContactDetails
import app.booking.details.model.ContactPreference
import app.booking.details.model.DateHeader
import app.booking.details.model.FavoriteListUiState
import app.booking.details.model.PriceInfo
import app.booking.details.model.PricingDetails
import app.availability.ServiceSlot
import app.booking.details.model.ActivityDetails
import app.contact.items.ContactItem
import app.place.Contact2
import app.place.DateRange
import app.place.Price2
import app.util.format2
import app.util.formatDateRange
import app.util.isOnOrBefore
import app.util.orDefault
import app.voucher3.Voucher
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locale2.LanguageManager
import java.util.Locale
import review.Review2
import org.threeten.bp.LocalDate

/**
 * Transform and predicate helpers for the activity booking details.
 */
class ActivityDetailsHelper(
    private val languageManagerLegacy: LanguageManager
) {

    // ── Availability helpers ─────────────────────────────────────────────────

    /**
     * Returns the formatted extra-night price when it has an amount, otherwise the
     * formatted price of the first bookable item matching [dateRange]'s end date.
     * Returns an empty string when there is none.
     */
    private fun findAvailabilityLabel(
        dateRange: DateRange?,
        activity: DetailedActivity
    ): String {
        // A usable extra-night price takes priority over the per-day items, and it is returned
        // even when dateRange is null.
        val extraNightPrice = activity.extraNightPrice
        if (extraNightPrice != null && extraNightPrice.hasValue()) {
            return extraNightPrice
                .formatCurrency(languageManagerLegacy.getLocale())
        }

        val availabilityWindows = activity.availability.items
        if (availabilityWindows.isEmpty()) return ""

        // A null dateRange makes the date check evaluate to null, which is not true, so no item
        // matches and the result is an empty string.
        return availabilityWindows.firstOrNull { item ->
            item.isBookable() &&
                    item.price.hasValue() &&
                    dateRange?.let { item.date.isEqual(it.end) } == true
        }?.price?.formatCurrency(languageManagerLegacy.getLocale()).orEmpty()
    }

    /**
     * Returns true if an extra-night price is set, or if a valid price exists
     * for the day AFTER [dateRange]'s end date.
     */
    private fun hasNextDayAvailability(
        dateRange: DateRange?,
        activity: DetailedActivity
    ): Boolean {
        // Unlike findAvailabilityLabel, a null range returns false here before the extra-night
        // price is checked.
        if (dateRange == null) return false
        val extraNightPrice = activity.extraNightPrice
        if (extraNightPrice != null && extraNightPrice.hasValue()) return true

        val availabilityWindows = activity.availability.items
        if (availabilityWindows.isEmpty()) return false

        // The check looks one day past the end: a range ending on the 10th needs a bookable,
        // priced item dated the 11th.
        val nextDay = dateRange.end.plusDays(1)
        return availabilityWindows.any { item ->
            item.date == nextDay &&
                    item.isBookable() &&
                    item.price.hasValue()
        }
    }

    /**
     * Resolves a [ServiceSlot] status for the dates of [dateRange].
     * Returns null if none of the matching items has a status.
     */
    fun resolveAvailabilityStatus(
        dateRange: DateRange?,
        allAvailability: List<ActivityAvailabilityItem>
    ): ServiceSlot? {
        if (dateRange == null || allAvailability.isEmpty()) return null

        val expectedDates: List<LocalDate> = if (dateRange.isMultiDay) {
            dateRange.dates + dateRange.dates.last()
        } else {
            dateRange.dates
        }

        // Items dated outside the expected dates are ignored, so availability for other days never
        // affects the status.
        val matchedStatuses = allAvailability
            .filter { it.date in expectedDates }
            .map { it.status }

        // all() is true on an empty list, so both "no item on these dates" and "every matched
        // status is null" give null.
        if (matchedStatuses.all { it == null }) return null

        // Statuses are ranked worst first. For example, [Available, Provisional] gives Provisional
        // and [null, Available] gives Available.
        return when {
            matchedStatuses.any { it == ActivityAvailabilityItem.Status.Unavailable } -> ServiceSlot.Unavailable
            matchedStatuses.any { it == ActivityAvailabilityItem.Status.Provisional } -> ServiceSlot.Provisional
            else -> ServiceSlot.Available
        }
    }

    fun buildDateHeader(
        activity: DetailedActivity,
        dateRange: DateRange?
    ): DateHeader {
        // The text is formatted in the user's locale, and uppercase(Locale.ROOT) keeps the case
        // conversion itself independent of that locale.
        val formatted = formatDateRange(
            dateRange = dateRange,
            selectedLocale = languageManagerLegacy.getLocale(),
            showYear = true
        )?.uppercase(Locale.ROOT)

        val status = resolveAvailabilityStatus(
            dateRange = dateRange,
            allAvailability = activity.availability.items
        )

        return DateHeader(
            date = dateRange,
            formattedDate = formatted,
            availabilityStatus = status
        )
    }

    fun formatStartDate(
        activity: DetailedActivity,
        dateRange: DateRange?
    ): String? {
        val checkInDate = dateRange?.start ?: return null

        // Only the first experience's policy is used, and when there are no experiences or no
        // policy days the fallback is 0 days.
        val cancellationPolicyDays = activity.experiences
            .firstOrNull()
            ?.cancellationPolicyDays
            ?.toLong()
            .orDefault(defaultValue = 0L)

        // For example, check-in on the 20th with 7 policy days gives the 13th, and 0 days gives
        // the check-in date itself.
        val startDateAfterPolicy: LocalDate? =
            checkInDate.minusDays(cancellationPolicyDays)

        // The date derived from the policy days is kept only if it is on or after the date from
        // LocalDate.now(), otherwise null is returned and no date is shown.
        val validatedStartDate =
            startDateAfterPolicy?.takeIf { LocalDate.now().isOnOrBefore(it) }

        // The kept date is rendered with the fixed pattern "dd MMM, yyyy", where the month
        // abbreviation follows the user's locale.
        return validatedStartDate?.let {
            it.format2(
                pattern = "dd MMM, yyyy",
                locale = languageManagerLegacy.getLocale()
            )
        }
    }

    fun buildActivityDetails(
        activity: DetailedActivity,
        dateRange: DateRange?
    ): ActivityDetails {
        // The main button needs next-day availability and a range no longer than the activity
        // duration, while isDisabledFirstButton reflects only the duration check. Note that
        // startDate is filled from the price label of findAvailabilityLabel.
        return ActivityDetails(
            isButtonEnabled = hasNextDayAvailability(dateRange, activity)
                    && !isExceedingDuration(activity.duration, dateRange),
            isDisabledFirstButton = isExceedingDuration(activity.duration, dateRange),
            startDate = findAvailabilityLabel(dateRange, activity),
            price = computeActivityPrice(dateRange, activity)
                ?.formatCurrency(languageManagerLegacy.getLocale())
                .orEmpty(),
            durationText = buildDurationText(activity, dateRange)
        )
    }

    /**
     * A zero price yields null, so no price info is built for free items.
     */
    fun buildPriceInfo(price: Price2): PriceInfo? =
        if (price.isZero) null
        else PriceInfo(
            formatted = price.formatCurrency(languageManagerLegacy.getLocale()),
        )

    // ── Data mapping functions ────────────────────────────────────────────────

    private fun buildContactPreference(contacts: Contact2?): ContactPreference =
        when (contacts?.preferredContactMethod) {
            // A preferred phone or email falls back to the website when it is blank. A null
            // contact or any method not listed here reaches the else branch and gives None.
            Contact2.PreferredContactMethod.PHONE_NUMBER -> when {
                !contacts.phoneNumber.isNullOrBlank() -> ContactPreference.Phone(true)
                !contacts.website.isNullOrBlank() -> ContactPreference.Website(true)
                else -> ContactPreference.None
            }

            Contact2.PreferredContactMethod.EMAIL_ADDRESS -> when {
                !contacts.emailAddress.isNullOrBlank() -> ContactPreference.Email(true)
                !contacts.website.isNullOrBlank() -> ContactPreference.Website(true)
                else -> ContactPreference.None
            }

            Contact2.PreferredContactMethod.WEBSITE -> when {
                !contacts.website.isNullOrBlank() -> ContactPreference.Website(true)
                else -> ContactPreference.None
            }

            // On-premises contact only ever exposes the website, and it does so with false rather
            // than true.
            Contact2.PreferredContactMethod.ON_PREMISES -> when {
                !contacts.website.isNullOrBlank() -> ContactPreference.Website(false)
                else -> ContactPreference.None
            }

            // Without a preference, phone and email together win, then phone alone, then email
            // alone, then the website.
            Contact2.PreferredContactMethod.NO_PREFERENCE -> {
                val hasPhone = !contacts?.phoneNumber.isNullOrBlank()
                val hasEmail = !contacts?.emailAddress.isNullOrBlank()
                val hasWeb = !contacts?.website.isNullOrBlank()
                when {
                    hasPhone && hasEmail -> ContactPreference.PhoneAndEmail(true)
                    hasPhone -> ContactPreference.Phone(true)
                    hasEmail -> ContactPreference.Email(true)
                    hasWeb -> ContactPreference.Website(true)
                    else -> ContactPreference.None
                }
            }

            else -> ContactPreference.None
        }

    fun buildContactInfo(activity: DetailedActivity): ContactDetails {
        // Only the partner's first contact is used. A null or empty contacts list passes null both
        // to ContactItem and to the preference mapping.
        val partnerContact = activity.partner.contacts?.firstOrNull()
        return ContactDetails(
            method = partnerContact?.preferredContactMethod,
            items = ContactItem.fromContactInfo(partnerContact).toImmutableList(),
            preference = buildContactPreference(partnerContact),
            policy = activity.partner.contactPolicy,
            varies = activity.partner.contactSettings.varies
        )
    }

    // ── Slot / date helpers ───────────────────────────────────────────────────

    fun filterAvailability(
        dateRange: DateRange?,
        availability: List<ActivityAvailabilityItem>
    ): List<ActivityAvailabilityItem> {
        // This uses the range's dates exactly as they are, unlike resolveAvailabilityStatus, which
        // builds its own list of expected dates.
        if (dateRange == null || availability.isEmpty()) return emptyList()
        val allDates = dateRange.dates
        return availability.filter { item -> allDates.contains(item.date) }
    }

    // ── Favourites helpers ────────────────────────────────────────────────────

    fun isFavoriteVisible(
        activity: DetailedActivity,
        isCustomerFavoriteFlagEnabled: Boolean,
    ): Boolean {
        return isCustomerFavoriteFlagEnabled && activity.partner.hasCustomerFavourite()
    }

    /**
     * Favourites are enabled only for items whose price is zero, and only when the feature is
     * switched on.
     */
    fun isFavouriteEnabledFor(
        price: Price2,
        isFavouritesEnabled: Boolean
    ): Boolean = price.isZero && isFavouritesEnabled

    /**
     * Returns true if the customer-favourite popup has not been shown yet.
     * Side-effect: in that case saves that it has been shown.
     */
    suspend fun shouldShowCustomerFavoritePopup(
        wasCustomerFavoriteDialogShownOnceUseCase: Boolean,
        saveWasCustomerFavoriteDialogShownOnceUseCase: suspend () -> Unit,
    ): Boolean {
        // The save runs on Dispatchers.IO and finishes before true is returned. If it throws, the
        // exception propagates and no value is returned.
        return if (!wasCustomerFavoriteDialogShownOnceUseCase) {
            withContext(Dispatchers.IO) {
                saveWasCustomerFavoriteDialogShownOnceUseCase()
            }
            true
        } else {
            false
        }
    }

    fun buildVoucher(
        voucher: Voucher,
        activity: DetailedActivity
    ): FavoriteListUiState {
        // Each experience contributes its own experiences value as one voucher entry, and the
        // partner name and image come from the product fields.
        return FavoriteListUiState(
            vouchers = activity.experiences.map { it.experiences }.toImmutableList(),
            termAndCondition = activity.description,
            partnerName = activity.productName,
            partnerImage = activity.productImage
        )
    }

    /**
     * A duration of 0 or less means there is no limit, and a null range counts as 0 days. For
     * example, duration 3 with a 5-day range gives true.
     */
    private fun isExceedingDuration(
        duration: Int,
        dateRange: DateRange?
    ): Boolean = duration > 0 && (dateRange?.dayCount ?: 0) > duration

    /**
     * This uses the same condition as isExceedingDuration, so the text is non-empty exactly when
     * that check is true.
     */
    private fun buildDurationText(
        activity: DetailedActivity,
        dateRange: DateRange?
    ): String = dateRange
        ?.takeIf { activity.duration > 0 && it.dayCount > activity.duration }
        ?.let { range ->
            val to = range.start.plusDays(
                activity.duration.toLong()
            )

            // The new range starts duration days after the original start. For example, a start on
            // the 1st with duration 3 gives a range from the 4th to the original end, which covers
            // the days beyond the allowed length.
            val resultRange = DateRange(
                start = to,
                end = range.end
            )

            formatDateRange(
                dateRange = resultRange,
                selectedLocale = languageManagerLegacy.getLocale(),
                showYear = true
            )
        }.orEmpty()

    /**
     * At most three local reviews are mapped, each with its date in dd/MM/yyyy. Missing reviews
     * leave both the count and the list null.
     */
    fun buildPricingDetails(activity: DetailedActivity): PricingDetails =
        PricingDetails(
            rating = activity.sbxRating,
            reviewsCount = activity.sbxReviewsCount,
            localReviewsCount = activity.reviews?.localPagination?.totalCount,
            localReviews = activity.reviews?.reviews?.take(3)?.map { review ->
                Review2(
                    rating = review.rating,
                    author = review.author,
                    date = review.date.format2("dd/MM/yyyy", languageManagerLegacy.getLocale()),
                    comment = review.comment
                )
            }?.toImmutableList(),
            partnerDescription = activity.partner.description,
            averageDailyRate = activity.partner.averageDailyRate
        )
}

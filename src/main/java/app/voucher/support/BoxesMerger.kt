/*
 * Combines an existing Box with an incoming one, mostly taking the incoming value when it is
 * non-null, non-empty or non-blank and otherwise keeping the existing one. An integer flags
 * bitmask steers filters, sort and experience count: bit 4 keeps the current filters, sort and
 * count, and bit 1 clears the check-in and check-out dates. The count cap comes from remote config
 * and is read again on every access of maxAdvanceDays.
 */
package app.voucher.support

import app.config2.getActivitiesCountCap
import app.di7.RemoteConfigRepository
import com.norvino.beneficiary.data.vouchers.legacy.models.box.FilterInformation
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Box

/**
 * Merges two [Box] states into one.
 */
class BoxesMerger(private val firebaseRemoteConfig: RemoteConfigRepository) {

    /**
     * The getter re-reads remote config, so one merge can read it twice.
     */
    private val maxAdvanceDays: Int get() =
        firebaseRemoteConfig.getActivitiesCountCap().toInt()

    private fun mergeFilters(
        currentFilters: FilterInformation,
        newFilters: FilterInformation,
        flags: Int,
    ): FilterInformation {
        // Flag 4 keeps the current filters; flag 1 clears the check-in and check-out dates.
        var result = if ((flags and 4) == 0) {
            // Incoming filters are taken, but a null check-in or check-out falls back to the
            // current one.
            newFilters.copy(
                checkIn = newFilters.checkIn ?: currentFilters.checkIn,
                checkOut = newFilters.checkOut ?: currentFilters.checkOut,
            )
        } else {
            currentFilters
        }
        // This runs after the choice above, so with flags = 5 the kept current filters still lose
        // their dates.
        if ((flags and 1) != 0) {
            result = result.copy(checkIn = null, checkOut = null)
        }
        return result
    }

    /**
     * Boolean banner flags are OR-ed, so once true they stay true; voucherId, error, booking and
     * partnerId always come from other, even when null.
     */
    fun merge(
        box: Box,
        other: Box,
        flags: Int,
    ): Box = box.copy(
        voucherId = other.voucherId,
        voucherConfirmationCode = if (other.hasText()) other.voucherConfirmationCode else box.voucherConfirmationCode,
        type = other.type ?: box.type,
        status = when {
            // An incoming FAILED wins. Otherwise the status with the higher ordinal wins, so with
            // box at ordinal 2 and other at 1 the box status stays. Past the FAILED check, both
            // statuses must be non-null.
            other.status == Box.BoxStatus.FAILED -> Box.BoxStatus.FAILED
            other.status!!.ordinal > box.status!!.ordinal -> other.status
            else -> box.status
        },
        expirationDate = other.expirationDate ?: box.expirationDate,
        gracePeriodEndDate = other.gracePeriodEndDate ?: box.gracePeriodEndDate,
        productId = other.productId ?: box.productId,
        name = other.name ?: box.name,
        description = other.description ?: box.description,
        images = other.images?.takeIf { it.isNotEmpty() } ?: box.images,
        mainImageLoaded = other.mainImageLoaded || box.mainImageLoaded,
        displayedExtraNight = other.displayedExtraNight || box.displayedExtraNight,
        closedPromotionalBanner = other.closedPromotionalBanner || box.closedPromotionalBanner,
        closedCovidBanner = other.closedCovidBanner || box.closedCovidBanner,
        closedMelveToListBanner = other.closedMelveToListBanner || box.closedMelveToListBanner,
        sort = if ((flags and 4) == 0) other.sort else box.sort,
        filter = mergeFilters(box.filter, other.filter, flags),
        timestampForFilter = other.timestampForFilter ?: box.timestampForFilter,
        isBooked = other.isBooked ?: box.isBooked,
        isRedeemed = other.isRedeemed ?: box.isRedeemed,
        isInvoiced = other.isInvoiced ?: box.isInvoiced,
        bookingUrl = other.bookingUrl ?: box.bookingUrl,
        exchangeUrl = other.exchangeUrl ?: box.exchangeUrl,
        isReservable = other.isReservable ?: box.isReservable,
        customType = other.customType ?: box.customType,
        customTypeString = other.customTypeString ?: box.customTypeString,
        // Cap on total experience count:
        // -1 keeps the current box's value.
        // Otherwise the incoming value is capped at [maxAdvanceDays] when that is positive.
        totalExperienceCount = when {
            (flags and 4) != 0 -> box.totalExperienceCount
            // This is tested before the cap, so -1 is never capped.
            other.totalExperienceCount == -1 -> box.totalExperienceCount
            // With a cap of 10, an incoming 25 becomes 10 while 7 stays 7; an incoming null is not
            // above the cap and stays null.
            maxAdvanceDays > 0 ->
                if ((other.totalExperienceCount ?: 0) > maxAdvanceDays) maxAdvanceDays
                else other.totalExperienceCount

            else -> other.totalExperienceCount
        },
        calledActivities = if (other.calledActivities.isEmpty()) box.calledActivities else other.calledActivities,
        viewedActivities = if (other.viewedActivities.isEmpty()) box.viewedActivities else other.viewedActivities,
        recentSearches = if (other.recentSearches.isEmpty()) box.recentSearches else other.recentSearches,
        error = other.error,
        booking = other.booking,
        universe = other.universe ?: box.universe,
        partnerId = other.partnerId,
        bundle = other.bundle ?: box.bundle,
    )
}

/*
 * Holds the state of one voucher box as an immutable record and passes it across Android process
 * or component boundaries as a Parcelable. The with* helpers build modified copies rather than
 * mutating, so reducers can swap one state for another. writeToParcel and CREATOR form a
 * hand-written pair: every field is written in declaration order and read back as positional
 * constructor arguments in that same order. Adding, removing or reordering a field means editing
 * both places identically, or every later read picks up the wrong bytes.
 */
package com.norvino.beneficiary.data.vouchers.legacy.redux.states

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.norvino.beneficiary.data.local.LocalUniverse
import com.norvino.beneficiary.data.vouchers.legacy.errors.AppError
import com.norvino.beneficiary.data.vouchers.legacy.models.box.FilterInformation
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.VoucherBundleInformation
import app.state.CurrentActivityBooking
import review.order.ReviewSortOrder
import org.threeten.bp.LocalDateTime
import java.util.ArrayDeque
import kotlin.jvm.Transient

/**
 * Defaults give a freshly built Box the status LOADED and the sort "rating". The numbers passed to
 * the ArrayDeque constructors are initial capacities, not size limits.
 */
data class Box(
    val voucherId: String = "",
    val voucherConfirmationCode: String? = null,
    val type: StayType? = null,
    val status: BoxStatus? = BoxStatus.LOADED,
    val expirationDate: LocalDateTime? = null,
    val gracePeriodEndDate: LocalDateTime? = null,
    val description: String? = null,
    val peopleNumber: String? = null,
    val averageRating: Float? = null,
    val reviewsNumber: Int? = null,
    val isBooked: Boolean? = null,
    val isRedeemed: Boolean? = null,
    val isInvoiced: Boolean? = null,
    val bookingUrl: String? = null,
    val exchangeUrl: String? = null,
    val isReservable: Boolean? = null,
    val customType: BoxType? = null,
    val customTypeString: String? = null,
    val displayedExtraNight: Boolean = false,
    val closedPromotionalBanner: Boolean = false,
    val closedCovidBanner: Boolean = false,
    val closedMelveToListBanner: Boolean = false,
    val productId: String? = null,
    val name: String? = null,
    val images: List<ItemImage>? = null,
    @Transient
    val mainImageLoaded: Boolean = false,
    @Transient
    val sort: String = "rating",
    val filter: FilterInformation = FilterInformation(),
    val timestampForFilter: LocalDateTime? = null,
    val totalExperienceCount: Int? = null,
    val calledActivities: ArrayDeque<BaseActivity> = ArrayDeque(5),
    val viewedActivities: ArrayDeque<BaseActivity> = ArrayDeque(5),
    val recentSearches: ArrayDeque<FilterInformation> = ArrayDeque(3),
    @Transient
    val error: AppError? = null,
    val booking: BoxBookingDetails? = null,
    val reviewsSortType: ReviewSortOrder = ReviewSortOrder.MOST_RECENT,
    val universe: LocalUniverse? = null,
    val partnerId: String? = null,
    val bundle: VoucherBundleInformation? = null,
) : Parcelable {
    // copy is shallow, so the new Box shares the same ArrayDeque and list instances as this one.
    // Mutating a deque through either Box is visible through both.
    fun withStatus(status: BoxStatus) = copy(status = status)

    fun withActivityBooking(currentActivityBooking: CurrentActivityBooking?): Box = this

    // Replaces the filter, its timestamp and the recent-search deque in a single copy, so the
    // three values always change together.
    fun withFilter(
        filterInformation: FilterInformation,
        timestamp: LocalDateTime?,
        recentSearches: ArrayDeque<FilterInformation>
    ) =
        copy(
            filter = filterInformation,
            timestampForFilter = timestamp,
            recentSearches = recentSearches,
        )

    fun withRecentSearches(recentSearches: ArrayDeque<FilterInformation>) =
        copy(recentSearches = recentSearches)

    // Zero signals that the parcel carries no file descriptors.
    override fun describeContents() = 0

    // The write order here is the read order in CREATOR; the two must stay in step field for
    // field.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable values are preceded by a presence flag: 0 = null, 1 = present
        out.writeString(voucherId)
        out.writeString(voucherConfirmationCode)
        // An enum goes out as a presence flag followed by its constant name, for example 1 then
        // "STAY". On reading, valueOf throws IllegalArgumentException for a name with no matching
        // constant.
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(type.name)
        }
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(status.name)
        }
        // LocalDateTime is Serializable, so it is written whole, null included, with no separate
        // presence flag.
        out.writeSerializable(expirationDate)
        out.writeSerializable(gracePeriodEndDate)
        out.writeString(description)
        out.writeString(peopleNumber)
        if (averageRating == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(averageRating)
        }
        if (reviewsNumber == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(reviewsNumber)
        }
        // A nullable Boolean takes up to two ints: null becomes [0], false becomes [1, 0] and true
        // becomes [1, 1].
        if (isBooked == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isBooked) 1 else 0)
        }
        if (isRedeemed == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isRedeemed) 1 else 0)
        }
        if (isInvoiced == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isInvoiced) 1 else 0)
        }
        out.writeString(bookingUrl)
        out.writeString(exchangeUrl)
        if (isReservable == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isReservable) 1 else 0)
        }
        if (customType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeString(customType.name)
        }
        out.writeString(customTypeString)
        // Non-null Booleans are written as a single int with no presence flag.
        out.writeInt(if (displayedExtraNight) 1 else 0)
        out.writeInt(if (closedPromotionalBanner) 1 else 0)
        out.writeInt(if (closedCovidBanner) 1 else 0)
        out.writeInt(if (closedMelveToListBanner) 1 else 0)
        out.writeString(productId)
        out.writeString(name)
        // The list goes out as a flag, then a count, then each item's own fields. No class name is
        // stored, so the reader assumes every element is exactly an ItemImage.
        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(images.size)
            for (image in images) {
                image.writeToParcel(out, flags)
            }
        }
        // The fields marked @Transient are still written and read here; this parcel code does not
        // consult that annotation.
        out.writeInt(if (mainImageLoaded) 1 else 0)
        out.writeString(sort)
        // filter is never null, so it is written directly without a flag.
        filter.writeToParcel(out, flags)
        out.writeSerializable(timestampForFilter)
        if (totalExperienceCount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(totalExperienceCount)
        }
        // writeParcelable also records each element's class name, so subclasses of BaseActivity
        // can be rebuilt on read. ArrayDeque rejects null elements, which is why the reader can
        // assert non-null.
        out.writeInt(calledActivities.size)
        for (activity in calledActivities) {
            out.writeParcelable(activity, flags)
        }
        out.writeInt(viewedActivities.size)
        for (activity in viewedActivities) {
            out.writeParcelable(activity, flags)
        }
        // Recent searches are written without class names and rebuilt through the
        // FilterInformation creator.
        out.writeInt(recentSearches.size)
        for (information in recentSearches) {
            information.writeToParcel(out, flags)
        }
        out.writeSerializable(error)
        if (booking == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            booking.writeToParcel(out, flags)
        }
        // reviewsSortType is non-null and goes out as its bare name, with no flag.
        out.writeString(reviewsSortType.name)
        if (universe == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            universe.writeToParcel(out, flags)
        }
        out.writeString(partnerId)
        if (bundle == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            bundle.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Box> = object : Parcelable.Creator<Box> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // Each argument consumes the next values from the parcel, in order. A presence
                // flag of 0 yields null without reading the value that would have followed it.
                Box(
                    readString()!!,
                    readString(),
                    if (readInt() == 0) null else StayType.valueOf(readString()!!),
                    if (readInt() == 0) null else BoxStatus.valueOf(readString()!!),
                    readSerializable() as LocalDateTime?,
                    readSerializable() as LocalDateTime?,
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readFloat(),
                    if (readInt() == 0) null else readInt(),
                    if (readInt() == 0) null else readInt() != 0,
                    if (readInt() == 0) null else readInt() != 0,
                    if (readInt() == 0) null else readInt() != 0,
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt() != 0,
                    if (readInt() == 0) null else BoxType.valueOf(readString()!!),
                    readString(),
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readInt() != 0,
                    readString(),
                    readString(),
                    if (readInt() == 0) null else readInt().let { count ->
                        ArrayList<ItemImage>(count).apply {
                            // The count written before the items drives the loop, so exactly that
                            // many ItemImage records are consumed.
                            repeat(count) {
                                add(ItemImage.CREATOR.createFromParcel(parcel))
                            }
                        }
                    },
                    readInt() != 0,
                    readString()!!,
                    parcelableCreator<FilterInformation>().createFromParcel(parcel),
                    readSerializable() as LocalDateTime?,
                    if (readInt() == 0) null else readInt(),
                    readInt().let { count ->
                        ArrayDeque<BaseActivity>(count).apply {
                            repeat(count) {
                                // Box's class loader is used to resolve the class name written
                                // alongside each activity.
                                add(readParcelable<BaseActivity>(Box::class.java.classLoader)!!)
                            }
                        }
                    },
                    readInt().let { count ->
                        ArrayDeque<BaseActivity>(count).apply {
                            repeat(count) {
                                add(readParcelable<BaseActivity>(Box::class.java.classLoader)!!)
                            }
                        }
                    },
                    readInt().let { count ->
                        ArrayDeque<FilterInformation>(count).apply {
                            repeat(count) {
                                add(parcelableCreator<FilterInformation>().createFromParcel(parcel))
                            }
                        }
                    },
                    readSerializable() as AppError?,
                    if (readInt() == 0) null else BoxBookingDetails.CREATOR.createFromParcel(parcel),
                    ReviewSortOrder.valueOf(readString()!!),
                    if (readInt() == 0) null else LocalUniverse.CREATOR.createFromParcel(parcel),
                    readString(),
                    if (readInt() == 0) null else VoucherBundleInformation.CREATOR.createFromParcel(parcel)
                )
            }

            // Parcel uses this to allocate arrays of Box, with every slot initially null.
            override fun newArray(size: Int) = arrayOfNulls<Box?>(size)
        }
    }

    // Constant names are what travel through the parcel, so renaming a constant breaks reading any
    // parcel written with the old name.
    enum class BoxStatus {
        FAILED, LOADED, VALID, REGISTERED, EXPIRED, SUSPENDED, BURNED, REFUNDED,
    }

    enum class StayType {
        STAY, MIXED, NON_STAY,
    }

    enum class BoxType {
        CINEMA_BOX, DOG_BOX, PROMOTION_CODE_MANAGED
    }
}

/*
 * Holds the full details of one activity, with Moshi @Json names mapping its snake_case JSON keys,
 * and carries it between Android components as a Parcelable built on BaseActivity. writeToParcel
 * and ActivityCreator.createFromParcel are a matched pair: every field is written and read back in
 * the same order. Each nullable value is preceded by an int flag, 0 for null or 1 for present, and
 * each list by that flag and then its size. equals compares the base fields plus a subset of
 * details, while hashCode uses only id.
 */
package com.norvino.beneficiary.data.vouchers.legacy.redux.states

import android.os.Parcel
import android.os.Parcelable
import com.norvino.beneficiary.data.vouchers.legacy.errors.AppError
import com.norvino.beneficiary.data.vouchers.legacy.services.activity.model.ActivityReviewsInformation
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.LocalBedBankData
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.LocalRestrictions
import com.squareup.moshi.Json

/**
 * Passes id, index and coordinates on to BaseActivity and overrides them; describeContents is
 * inherited from BaseActivity and returns 0.
 */
data class Activity(
    override val id: String,
    override val index: Int?,
    val name: String?,
    override val coordinates: Coordinates?,
    val description: String?,
    @Json(name = "people_number") val peopleNumber: String?,
    @Json(name = "average_rating") val averageRating: Float?,
    @Json(name = "reviews_number") val reviewsNumber: Int?,
    @Json(name = "is_reservable") val isReservable: Boolean?,
    val images: List<ItemImage>?,
    val experiences: List<Experience>?,
    val partner: Partner?,
    val error: AppError?,
    val called: Boolean,
    val viewed: Boolean,
    val mostRecentReviews: ActivityReviewsInformation?,
    val reviews: ActivityReviewsInformation?,
    val ratings: List<Rating>?,
    val isInstant: Boolean?,
    val beneficiaryBookingFlow: String?,
    val hasMelveTo: Boolean?,
    val isCancellable: Boolean,
    val cancellationPolicyDays: Float?,
    val restrictions: LocalRestrictions?,
    val isBedBank: Boolean?,
    val bedBankData: LocalBedBankData?
) : BaseActivity(id, index, coordinates) {

    /**
     * Accepts any BaseActivity, not only an Activity. Against a plain BaseActivity only id and
     * coordinates count, while against another Activity six more fields must match too; fields
     * such as description, images and error never take part.
     */
    override fun equals(other: Any?): Boolean {
        // Beware, non-symetric equality
        if (other == null) {
            return false
        } else if (other !is BaseActivity) {
            return false
        }
        // Coordinates are compared by latitude and longitude through safe calls, so two null
        // coordinates count as equal here.
        val areSourceElementsEqual =
            (id == other.id && coordinates?.latitude == other.coordinates?.latitude && coordinates?.longitude == other.coordinates?.longitude)
        return if (other is Activity) {
            areSourceElementsEqual &&
                    name == other.name &&
                    isReservable == other.isReservable &&
                    averageRating == other.averageRating &&
                    reviewsNumber == other.reviewsNumber &&
                    partner == other.partner &&
                    hasMelveTo == other.hasMelveTo
        } else {
            // A plain BaseActivity with the same id and coordinates is equal from this side,
            // whereas BaseActivity.equals rejects any other class, so the result depends on which
            // object is asked.
            areSourceElementsEqual
        }
    }

    /**
     * Uses id alone, which stays consistent with equals because every pair it calls equal shares
     * the same id.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Write order here must mirror the argument order in ActivityCreator.createFromParcel exactly;
     * adding, removing or reordering a field on one side only shifts every later read onto the
     * wrong values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // Nullable values use a presence flag: index 5 writes 1 then 5, while null writes a single
        // 0 and nothing else, so the reader knows whether a value follows.
        if (index == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(index)
        }
        out.writeString(name)
        if (coordinates == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            coordinates.writeToParcel(out, flags)
        }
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
        if (isReservable == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Booleans are stored as ints, 1 for true and 0 for false, and read back as true for
            // any non-zero int.
            out.writeInt(if (isReservable) 1 else 0)
        }
        if (images == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Lists write the flag, then the size, then each element through its own
            // writeToParcel, so an empty list (flag 1, size 0) comes back as an empty list rather
            // than null.
            out.writeInt(images.size)
            for (image in images) {
                image.writeToParcel(out, flags)
            }
        }
        if (experiences == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(experiences.size)
            for (experience in experiences) {
                experience.writeToParcel(out, flags)
            }
        }
        if (partner == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            partner.writeToParcel(out, flags)
        }
        // error goes through Java serialization, which also writes null, so it needs no presence
        // flag; the reader casts it back to AppError?.
        out.writeSerializable(error)
        // called and viewed are non-null, so they are written as a bare 0 or 1 with no flag.
        out.writeInt(if (called) 1 else 0)
        out.writeInt(if (viewed) 1 else 0)
        if (mostRecentReviews == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            mostRecentReviews.writeToParcel(out, flags)
        }
        if (reviews == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            reviews.writeToParcel(out, flags)
        }
        if (ratings == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(ratings.size)
            for (rating in ratings) {
                rating.writeToParcel(out, flags)
            }
        }
        if (isInstant == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isInstant) 1 else 0)
        }
        out.writeString(beneficiaryBookingFlow)
        if (hasMelveTo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hasMelveTo) 1 else 0)
        }
        out.writeInt(if (isCancellable) 1 else 0)
        if (cancellationPolicyDays == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeFloat(cancellationPolicyDays)
        }
        if (restrictions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            restrictions.writeToParcel(out, flags)
        }
        if (isBedBank == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (isBedBank) 1 else 0)
        }
        if (bedBankData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            bedBankData.writeToParcel(out, flags)
        }
    }

    /**
     * Rebuilds an Activity from a parcel written by writeToParcel; it is reached through the
     * CREATOR field below.
     */
    class ActivityCreator : Parcelable.Creator<Activity> {
        override fun createFromParcel(source: Parcel): Activity {
            // Kotlin evaluates named arguments in the order written at the call site, so this
            // listing order, not the constructor's, sets the read order and must follow
            // writeToParcel. The !! on id holds because id is non-null when written.
            return Activity(
                id = source.readString()!!,
                index = if (source.readInt() == 0) null else source.readInt(),
                name = source.readString(),
                coordinates = if (source.readInt() == 0) null else Coordinates.CREATOR.createFromParcel(source),
                description = source.readString(),
                peopleNumber = source.readString(),
                averageRating = if (source.readInt() == 0) null else source.readFloat(),
                reviewsNumber = if (source.readInt() == 0) null else source.readInt(),
                isReservable = if (source.readInt() == 0) null else (source.readInt() != 0),
                images = if (source.readInt() == 0) null else {
                    // Reads the size first and then that many elements; the result is a mutable
                    // ArrayList even though the field is typed as List.
                    ArrayList<ItemImage>().apply {
                        repeat(source.readInt()) {
                            add(ItemImage.CREATOR.createFromParcel(source))
                        }
                    }
                },
                experiences = if (source.readInt() == 0) null else {
                    ArrayList<Experience>().apply {
                        repeat(source.readInt()) {
                            add(Experience.CREATOR.createFromParcel(source))
                        }
                    }
                },
                partner = if (source.readInt() == 0) null else Partner.CREATOR.createFromParcel(source),
                error = source.readSerializable() as AppError?,
                called = source.readInt() != 0,
                viewed = source.readInt() != 0,
                mostRecentReviews = if (source.readInt() == 0) null else ActivityReviewsInformation.CREATOR.createFromParcel(
                    source
                ),
                reviews = if (source.readInt() == 0) null else ActivityReviewsInformation.CREATOR.createFromParcel(
                    source
                ),
                ratings = if (source.readInt() == 0) null else {
                    ArrayList<Rating>().apply {
                        repeat(source.readInt()) {
                            add(Rating.CREATOR.createFromParcel(source))
                        }
                    }
                },
                isInstant = if (source.readInt() == 0) null else (source.readInt() != 0),
                beneficiaryBookingFlow = source.readString(),
                hasMelveTo = if (source.readInt() == 0) null else (source.readInt() != 0),
                isCancellable = source.readInt() != 0,
                cancellationPolicyDays = if (source.readInt() == 0) null else source.readFloat(),
                restrictions = if (source.readInt() == 0) null else LocalRestrictions.CREATOR.createFromParcel(source),
                isBedBank = if (source.readInt() == 0) null else source.readInt() != 0,
                bedBankData = if (source.readInt() == 0) null else LocalBedBankData.CREATOR.createFromParcel(source),
            )
        }

        /**
         * Required by Parcelable.Creator for typed arrays; returns size null slots.
         */
        override fun newArray(size: Int): Array<Activity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Activity> = ActivityCreator()
    }
}

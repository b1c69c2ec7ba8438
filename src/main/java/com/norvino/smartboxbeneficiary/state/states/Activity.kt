/*
 * Holds one activity's data as parsed by Moshi, using the @Json names for the snake_case keys, and
 * carries it between Android components as a Parcelable. writeToParcel and
 * ActivityCreator.createFromParcel must stay in lockstep. Each nullable field is preceded by an
 * int presence flag (1 present, 0 absent), each list also writes its size before its elements, and
 * strings rely on Parcel's own null handling. Id, index and coordinates are also passed to
 * BaseActivity and come first in the parcel, in the same layout BaseActivity uses. Equality
 * combines the base identity (id plus position) with a few display fields, while hashing uses only
 * the id.
 */
package com.norvino.smartboxbeneficiary.state.states

import android.os.Parcel
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.errors.AppError
import com.norvino.smartboxbeneficiary.services.activity.model.ActivityReviewsInformation
import com.norvino.smartboxbeneficiary.services.box.model.LocalBedBankData
import com.norvino.smartboxbeneficiary.services.box.model.LocalRestrictions
import com.squareup.moshi.Json

/**
 * All constructor properties are private; only id, index and coordinates get public getters, and
 * the other properties are used here only by equals, toString and the parcel code.
 */
data class Activity (
    private val _id: String,
    private val _index: Int?,
    private val _name: String?,
    private var _coordinates: Coordinates?,
    private val _description: String?,
    @Json(name = "people_number")
    private val peopleNumber: String?,
    @Json(name = "average_rating")
    private val _averageRating: Float?,
    @Json(name = "reviews_number")
    private val _reviewsNumber: Int?,
    @Json(name = "is_reservable")
    private val _isReservable: Boolean?,
    private val _images: List<ItemImage>?,
    private val _experiences: List<Experience>?,
    private val _partner: Partner?,
    private val _error: AppError? = null,
    private var _called: Boolean = false,
    private var _viewed: Boolean = false,
    private val _mostRecentReviews: ActivityReviewsInformation? = null,
    private val _reviews: ActivityReviewsInformation? = null,
    private val _ratings: List<Rating>? = null,
    private val _isInstant: Boolean? = null,
    private val _beneficiaryBookingFlow: String? = null,
    private val _hasMelveTo: Boolean? = null,
    private val _isCancellable: Boolean = true,
    private val _cancellationPolicyDays: Float? = null,
    private val _restrictions: LocalRestrictions? = null,
    private val _isBedBank: Boolean? = false,
    private val _bedBankData: LocalBedBankData? = null
) : BaseActivity(_id, _index, _coordinates) {
    /**
     * Overrides the base property so it reads this class's own _coordinates; the base constructor
     * received the same value.
     */
    override val coordinates: Coordinates?
        get() = this._coordinates
    override val id: String
        get() = _id
    val index: Int?
        get() = this._index

    /**
     * Accepts any BaseActivity. The check runs in two stages: first id and position, then, only
     * when the other object is also an Activity, a small set of display fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        if (other !is BaseActivity) {
            return false
        }

        // Latitude and longitude are compared through safe calls, so two activities that both lack
        // coordinates pass this stage.
        var equals = (this.id == other.id && this.coordinates?.latitude == other.coordinates?.latitude && this.coordinates?.longitude == other.coordinates?.longitude)

        if (!equals){
            return false
        }

        // A plain BaseActivity matches on id and position only
        if (other !is Activity) {
            return equals
        }

        // Only these six fields take part. Description, images, experiences, reviews, ratings,
        // called, viewed and the booking and bed bank data are ignored, so two activities that
        // differ only in those compare equal.
        equals = (equals
                && this._name == other._name
                && this._isReservable == other._isReservable
                && this._averageRating == other._averageRating
                && this._reviewsNumber == other._reviewsNumber
                && this._partner == other._partner
                && this._hasMelveTo == other._hasMelveTo
            )

        return equals
    }

    /**
     * Hashes the id alone, which stays consistent with equals because every pair equals accepts
     * has the same id.
     */
    override fun hashCode(): Int {
        var result = _id.hashCode()
        return result
    }

    /**
     * Replaces the data class's generated toString and lists every constructor property, including
     * the private ones.
     */
    override fun toString(): String {
        return "Activity(id=$_id, index=$_index, name=$_name, coordinates=$_coordinates, description=$_description, peopleNumber=$peopleNumber, averageRating=$_averageRating, reviewsNumber=$_reviewsNumber, isReservable=$_isReservable, images=$_images, experiences=$_experiences, partner=$_partner, error=$_error, called=$_called, viewed=$_viewed, mostRecentReviews=$_mostRecentReviews, reviews=$_reviews, ratings=${_ratings}, isInstant=$_isInstant, beneficiaryBookingFlow=$_beneficiaryBookingFlow, hasMelveTo=$_hasMelveTo, isCancellable=$_isCancellable, cancellationPolicyDays=$_cancellationPolicyDays, restrictions=$_restrictions, isBedBank=$_isBedBank, bedBankData=$_bedBankData)"
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Activity> = ActivityCreator()
    }

    class ActivityCreator: Parcelable.Creator<Activity> {
        /**
         * Reads fields in exactly the order writeToParcel writes them. A field added, removed or
         * reordered on one side must change on the other, or every later read is misaligned.
         */
        override fun createFromParcel(source: Parcel): Activity {
            // The id is written without a flag and must be non-null; the !! throws if a null
            // string was read.
            val id = source.readString()!!
            // For example, an index of 3 was written as 1 then 3, so the first readInt is the flag
            // and the second the value; a null index was written as a single 0.
            val index = if (source.readInt() != 0) source.readInt() else null
            val name = source.readString()
            val coordinates = if (source.readInt() != 0) Coordinates.CREATOR.createFromParcel(source) else null
            val description = source.readString()
            val peopleNumber = source.readString()
            val averageRating = if (source.readInt() != 0) source.readFloat() else null
            val reviewsNumber = if (source.readInt() != 0) source.readInt() else null
            // Nullable booleans take two ints, the flag and then 1 or 0, so false arrives as 1, 0
            // and null as a single 0.
            val isReservable = if (source.readInt() != 0) source.readInt() != 0 else null
            //The image list is written, or not written at all
            var list = ArrayList<ItemImage>()
            // For example, two images read as flag 1, size 2, then two ItemImage records. An empty
            // list reads 1, 0; the range 1..0 runs no times, so an empty list comes back rather
            // than null.
            val imagesList = if (source.readInt() != 0) {
                val imagesSize = source.readInt()
                (1..imagesSize).forEach { _ ->
                    list.add(ItemImage.CREATOR.createFromParcel(source))
                }
                list
            } else null

            //The experience list is written, or not written at all
            val list2 = ArrayList<Experience>()
            val experienceList = if (source.readInt() != 0) {
                val experiencesSize = source.readInt()
                (1..experiencesSize).forEach { _ ->
                    list2.add(Experience.CREATOR.createFromParcel(source))
                }
                list2
            } else null

            //The partner is written, or not written at all
            val partner =  if (source.readInt() != 0) Partner.CREATOR.createFromParcel(source) else null

            // The error is read back as a serializable object and cast back to AppError.
            val error = if (source.readInt() != 0) source.readSerializable() as AppError? else null

            // Non-null booleans such as called, viewed and isCancellable are a single int with no
            // presence flag.
            val called = source.readInt() != 0

            val viewed = source.readInt() != 0

            val mostRecentReviews: ActivityReviewsInformation? = if (source.readInt() != 0) ActivityReviewsInformation.CREATOR.createFromParcel(source) else null

            val reviews: ActivityReviewsInformation? = if (source.readInt() != 0) ActivityReviewsInformation.CREATOR.createFromParcel(source) else null

            val list3 = ArrayList<Rating>()

            // Ratings use the same flag, size and elements shape as the image and experience
            // lists.
            val ratings = if (source.readInt() != 0) {
                val ratingsSize = source.readInt()
                (1..ratingsSize).forEach { _ ->
                    list3.add(Rating.CREATOR.createFromParcel(source))
                }
                list3
            } else null

            val isInstant = if (source.readInt() != 0) source.readInt() != 0 else null

            // Strings use Parcel's own null encoding, so they carry no separate presence flag.
            val beneficiaryBookingFlow = source.readString()

            val hasMelveTo = if (source.readInt() != 0) source.readInt() != 0 else null

            val isCancellable = source.readInt() != 0

            val cancellationPolicyDays = if (source.readInt() != 0) source.readFloat() else null

            val restrictions = if (source.readInt() != 0) LocalRestrictions.CREATOR.createFromParcel(source) else null

            // A null isBedBank comes back as null, even though the constructor's default is false.
            val isBedBank = if (source.readInt() != 0) source.readInt() != 0 else null

            val bedBankData = if (source.readInt() != 0) LocalBedBankData.CREATOR.createFromParcel(source) else null

            // Named arguments tie each read value to its property regardless of constructor order.
            return Activity(_id = id, _index = index, _name = name, _coordinates = coordinates, _description = description, peopleNumber = peopleNumber, _averageRating = averageRating, _reviewsNumber = reviewsNumber, _isReservable = isReservable, _images = imagesList, _experiences = experienceList, _partner = partner, _error = error, _called = called, _viewed = viewed, _mostRecentReviews = mostRecentReviews, _reviews = reviews, _ratings = ratings, _isInstant = isInstant, _beneficiaryBookingFlow = beneficiaryBookingFlow, _hasMelveTo = hasMelveTo, _isCancellable = isCancellable, _cancellationPolicyDays = cancellationPolicyDays, _restrictions = restrictions, _isBedBank = isBedBank, _bedBankData = bedBankData)
        }

        override fun newArray(size: Int): Array<Activity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Writes id, index and coordinates itself instead of calling the base version, using the same
     * layout BaseActivity writes, then appends the remaining fields. Nested objects receive flags
     * 0 rather than the incoming flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_id)
        if (_index != null) {
            dest.writeInt(1)
            dest.writeInt(_index)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(_name)
        if (_coordinates != null) {
            dest.writeInt(1)
            _coordinates!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(_description)
        dest.writeString(peopleNumber)
        if (_averageRating != null) {
            dest.writeInt(1)
            dest.writeFloat(_averageRating)
        } else {
            dest.writeInt(0)
        }
        if (_reviewsNumber != null) {
            dest.writeInt(1)
            dest.writeInt(_reviewsNumber)
        } else {
            dest.writeInt(0)
        }
        if (_isReservable != null) {
            dest.writeInt(1)
            dest.writeInt(if (_isReservable!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        // The size goes before the elements so the reader knows how many records follow.
        if (_images != null) {
            dest.writeInt(1)
            dest.writeInt(_images.size)
            _images.forEach {
                it.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }

        if (_experiences != null) {
            dest.writeInt(1)
            dest.writeInt(_experiences.size)
            _experiences.forEach {
                it.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }

        if (_partner != null) {
            dest.writeInt(1)
            _partner.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        // The error goes through Java serialization rather than a Parcelable creator, so its class
        // must be serializable for the write to succeed.
        if (_error != null) {
            dest.writeInt(1)
            // Paired with readSerializable on the reading side.
            dest.writeSerializable(_error)
        } else {
            dest.writeInt(0)
        }

        // called and viewed are non-null, so they are written as a bare 1 or 0.
        dest.writeInt(if (_called) 1 else 0)

        dest.writeInt(if (_viewed) 1 else 0)

        if (_mostRecentReviews != null) {
            dest.writeInt(1)
            _mostRecentReviews.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if (_reviews != null) {
            dest.writeInt(1)
            _reviews.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        if (_ratings != null) {
            dest.writeInt(1)
            dest.writeInt(_ratings.size)
            _ratings.forEach {
                it.writeToParcel(dest, 0)
            }
        } else {
            dest.writeInt(0)
        }

        if (_isInstant != null) {
            dest.writeInt(1)
            dest.writeInt(if (_isInstant!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(_beneficiaryBookingFlow)

        if (_hasMelveTo != null) {
            dest.writeInt(1)
            dest.writeInt(if (_hasMelveTo!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        // isCancellable is non-null and written without a flag, matching the single readInt on the
        // reading side.
        dest.writeInt(if (_isCancellable) 1 else 0)

        if (_cancellationPolicyDays != null) {
            dest.writeInt(1)
            dest.writeFloat(_cancellationPolicyDays)
        } else {
            dest.writeInt(0)
        }

        if (_restrictions != null) {
            dest.writeInt(1)
            _restrictions.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        // Kept nullable in the parcel so that null and false stay distinct after the round trip.
        if (_isBedBank != null) {
            dest.writeInt(1)
            dest.writeInt(if (_isBedBank) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        if (_bedBankData != null) {
            dest.writeInt(1)
            _bedBankData.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }
    }
}

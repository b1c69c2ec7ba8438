/*
 * Holds the details of one booked experience and flattens them into an Android Parcel. It is also
 * Serializable. writeToParcel writes every field in constructor order, and
 * BoxBookingDetailsCreator reads them back in that same order, so the two must be changed
 * together. Nested values (Status, Partner, LocalRestrictions, Experience and ItemImage) are
 * written by their own writeToParcel and rebuilt through their CREATOR objects. The two enums
 * parcel themselves by constant name.
 */
package com.norvino.beneficiary.data.vouchers.legacy.redux.states

import android.os.Parcel
import android.os.Parcelable
import com.norvino.beneficiary.data.vouchers.legacy.services.box.model.LocalRestrictions
import org.threeten.bp.LocalDateTime
import java.io.Serializable

data class BoxBookingDetails(
    val experienceId: String,
    val partnerId: String,
    val startDate: LocalDateTime,
    val endDate: LocalDateTime?,
    val status: Status?,
    val bookingRawStatus: String?,
    val upcomingExperienceId: String?,
    val upcomingExperienceName: String?,
    val partner: Partner?,
    val peopleNumber: String?,
    val isCancellable: Boolean,
    val cancellationUntilDate: LocalDateTime?,
    val cancellationDaysUntil: Float?,
    val components: List<Experience>?,
    val restrictions: LocalRestrictions?,
    val images: List<ItemImage>?
) : Parcelable, Serializable {

    /**
     * Parcels as its constant name, so reordering constants leaves the stored form unchanged.
     * Renaming one makes valueOf in StatusCreator throw IllegalArgumentException for a parcel
     * written with the old name.
     */
    enum class Status : Parcelable {
        CONFIRMED,
        PENDING;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        class StatusCreator : Parcelable.Creator<Status> {
            /**
             * Expects the name written by writeToParcel: a null fails at !!, and an unknown name
             * fails in valueOf.
             */
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<Status?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Status> = StatusCreator()
        }
    }

    /**
     * Parcelled the same way as Status, by constant name. It is not a field of BoxBookingDetails.
     */
    enum class UpsellStatus : Parcelable {
        BOOKING_SUCCESS,
        BOOKING_FAILED;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
        }

        class UpsellStatusCreator : Parcelable.Creator<UpsellStatus> {
            override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

            override fun newArray(size: Int): Array<UpsellStatus?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<UpsellStatus> = UpsellStatusCreator()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(experienceId)
        dest.writeString(partnerId)
        // LocalDateTime goes through Java serialization. writeSerializable also stores null, which
        // lets endDate and cancellationUntilDate share this path with the required startDate.
        dest.writeSerializable(startDate)
        dest.writeSerializable(endDate)
        // Nullable values with no null-aware write are prefixed by a flag, 0 for null and 1 for
        // present. The value follows only after a 1, so a null status writes just the int 0.
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            status.writeToParcel(dest, flags)
        }
        // writeString records null itself, so nullable strings need no flag.
        dest.writeString(bookingRawStatus)
        dest.writeString(upcomingExperienceId)
        dest.writeString(upcomingExperienceName)
        if (partner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            partner.writeToParcel(dest, flags)
        }
        dest.writeString(peopleNumber)
        // The boolean is stored as an int, 1 for true and 0 for false, and read back as any
        // non-zero value being true.
        dest.writeInt(if (isCancellable) 1 else 0)
        dest.writeSerializable(cancellationUntilDate)
        if (cancellationDaysUntil == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(cancellationDaysUntil)
        }
        if (components == null) {
            dest.writeInt(0)
        } else {
            // Lists write the flag, then the count, then each element. Two components give 1, 2
            // and then two Experience records. An empty list writes 1 then 0 and reads back as an
            // empty list, not null.
            dest.writeInt(1)
            dest.writeInt(components.size)
            components.forEach { it.writeToParcel(dest, flags) }
        }
        if (restrictions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            restrictions.writeToParcel(dest, flags)
        }
        if (images == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(images.size)
            images.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BoxBookingDetails> = BoxBookingDetailsCreator()
    }

    class BoxBookingDetailsCreator : Parcelable.Creator<BoxBookingDetails> {
        /**
         * Kotlin evaluates these arguments left to right, so each read consumes the parcel in the
         * order writeToParcel wrote it. Moving one argument would shift every later read.
         */
        override fun createFromParcel(parcel: Parcel) =
            BoxBookingDetails(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as LocalDateTime,
                parcel.readSerializable() as LocalDateTime?,
                if (parcel.readInt() == 0) null else Status.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else Partner.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readSerializable() as LocalDateTime?,
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<Experience>(size).apply {
                        // The size read just before decides how many Experience records are
                        // consumed. ArrayList(size) only presizes the capacity.
                        repeat(size) {
                            add(Experience.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                if (parcel.readInt() == 0) null else LocalRestrictions.CREATOR.createFromParcel(
                    parcel
                ),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<ItemImage>(size).apply {
                        repeat(size) {
                            add(ItemImage.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )

        override fun newArray(size: Int): Array<BoxBookingDetails?> {
            return arrayOfNulls(size)
        }
    }
}

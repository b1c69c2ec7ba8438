/*
 * Holds the details of one booking and flattens them into an Android Parcel field by field, while
 * the nested creator reads them back in exactly the same order. Nullable values that are not
 * strings or serializables are preceded by an int flag, 1 for present and 0 for absent. Lists also
 * write their size before each element's own parcel data. The writer and the creator must change
 * together: adding, dropping or reordering a field on one side shifts every later read on the
 * other.
 */
package com.norvino.smartboxbeneficiary.state.states

import android.os.Parcel
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.services.box.model.LocalRestrictions
import org.threeten.bp.g_2
import java.io.Serializable

/**
 * The details of a booking from the Box.
 */
data class BoxBookingDetails(
    val experienceId: String,
    val partnerId: String,
    val startDate: g_2,

    val endDate: g_2? = null,
    val status: BookingStatus? = null,
    val bookingRawStatus: String? = null,
    val upcomingExperienceId: String? = null,
    val upcomingExperienceName: String? = null,

    val partner: Partner? = null,
    val peopleNumber: String? = null,
    val isCancellable: Boolean = false,
    val cancellationUntilDate: g_2? = null,
    val cancellationDaysUntil: Float? = null,
    val components: List<Experience>? = null,
    val restrictions: LocalRestrictions? = null,
    val images: List<ItemImage>? = null
) : Parcelable, Serializable {
    /**
     * Returns 0, meaning the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(experienceId)
        parcel.writeString(partnerId)
        // The dates go through writeSerializable, which handles null on its own, so the nullable
        // endDate and cancellationUntilDate need no presence flag.
        parcel.writeSerializable(startDate)
        parcel.writeSerializable(endDate)
        if (status != null) {
            parcel.writeInt(1)
            // The status is stored by enum name, and the creator restores it with valueOf, which
            // throws for a name with no matching constant.
            parcel.writeString(status.name)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(bookingRawStatus)
        parcel.writeString(upcomingExperienceId)
        parcel.writeString(upcomingExperienceName)
        if (partner != null) {
            parcel.writeInt(1)
            // The partner writes itself inline, right after its flag, and Partner.CREATOR reads
            // that block back.
            partner.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(peopleNumber)
        // The boolean is written as 1 or 0, and the creator decodes it with != 0.
        parcel.writeInt(if (isCancellable) 1 else 0)
        parcel.writeSerializable(cancellationUntilDate)
        if (cancellationDaysUntil != null) {
            parcel.writeInt(1)
            parcel.writeFloat(cancellationDaysUntil)
        } else {
            parcel.writeInt(0)
        }
        if (components != null) {
            parcel.writeInt(1)
            // The size goes before the elements. For example, two components write 1, 2, then two
            // Experience payloads.
            parcel.writeInt(components.size)
            for (component in components) {
                component.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (restrictions != null) {
            parcel.writeInt(1)
            restrictions.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (images != null) {
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            for (image in images) {
                image.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
    }

    enum class BookingStatus {
        CONFIRMED,
        PENDING
    }

    enum class BookingOutcome {
        BOOKING_SUCCESS,
        BOOKING_FAILED;
    }

    companion object {
        @JvmField
        val CREATOR = BookingDetailsCreator()
    }

    class BookingDetailsCreator : Parcelable.Creator<BoxBookingDetails> {
        override fun createFromParcel(parcel: Parcel): BoxBookingDetails {
            // Arguments are read in the same order writeToParcel wrote them. The first two strings
            // are forced non-null with !!, so a null there throws.
            return BoxBookingDetails(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as g_2,
                parcel.readSerializable() as g_2?,
                if (parcel.readInt() != 0) {
                    BookingStatus.valueOf(parcel.readString()!!)
                } else {
                    null
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) {
                    Partner.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readSerializable() as g_2?,
                if (parcel.readInt() != 0) {
                    parcel.readFloat()
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    // The loop counts down from the stored size. A size of 3 reads three
                    // Experience objects before i reaches 0.
                    val indexSize = parcel.readInt()
                    val components = java.util.ArrayList<Experience>(indexSize)
                    var i = indexSize
                    while (i != 0) {
                        components.add(Experience.CREATOR.createFromParcel(parcel))
                        i--
                    }

                    components
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    LocalRestrictions.CREATOR.createFromParcel(parcel)
                } else {
                    null
                },
                if (parcel.readInt() != 0) {
                    // Same size-then-elements layout as components, here with ItemImage.CREATOR.
                    val indexSize = parcel.readInt()
                    val images = java.util.ArrayList<ItemImage>(indexSize)
                    var i = indexSize
                    while (i != 0) {
                        images.add(ItemImage.CREATOR.createFromParcel(parcel))
                        i--
                    }

                    images
                } else {
                    null
                }
            )

        }

        /**
         * Returns an array of the requested length, filled with nulls.
         */
        override fun newArray(size: Int): Array<BoxBookingDetails?> {
            return arrayOfNulls(size)
        }
    }
}

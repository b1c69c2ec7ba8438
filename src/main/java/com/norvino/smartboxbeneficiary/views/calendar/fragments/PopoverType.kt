/*
 * Defines the kinds of popover as a closed set of Parcelable cases, so any one of them can be
 * passed through a Bundle. Cases that carry data (two f_2 dates, lists of DateAvailability, or a
 * minimum duration) use @Parcelize to generate their parceling. The four cases with no data are
 * singleton objects. Each writes one marker int and returns the same instance when it is read
 * back, so identity checks still hold after unparceling.
 */
package com.norvino.smartboxbeneficiary.views.calendar.fragments

import android.os.Parcel
import android.os.Parcelable

import com.norvino.smartboxbeneficiary.services.box.model.DateAvailability

import kotlinx.android.parcel.Parcelize

import org.threeten.bp.f_2

sealed class PopoverType : Parcelable {
    object RangeNotSelected : PopoverType() {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RangeNotSelected> {
            override fun createFromParcel(source: Parcel): RangeNotSelected? {
                // Reads the marker that writeToParcel wrote. A nonzero value returns the singleton
                // itself rather than a new instance, and zero returns null.
                return if (source.readInt() != 0) {
                    RangeNotSelected
                } else {
                    null
                }
            }

            // Required by the Creator contract for typed arrays. Every slot starts as null.
            override fun newArray(size: Int): Array<RangeNotSelected?> {
                return arrayOfNulls(size)
            }

        }

        override fun describeContents() = 0
        /**
         * Writes 1 so that createFromParcel sees a nonzero marker. Reading consumes exactly this
         * one int, which keeps any later values in the parcel aligned.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

    }

    /**
     * The parceling for this case is generated from its constructor properties.
     */
    @Parcelize
    class RangeProvisional(val checkInDate: f_2, val checkOutDate: f_2) : PopoverType()

    @Parcelize
    class RangeInstant(val checkInDate: f_2, val checkOutDate: f_2) : PopoverType()

    @Parcelize
    class RangeUnavailableDate(val listOfUnavailable: List<DateAvailability>) : PopoverType()

    @Parcelize
    class RangeUnavailableMultipleDates(val listOfUnavailable: List<DateAvailability>) : PopoverType()

    @Parcelize
    class RangeMinimumNotSelected(val minimumDuration: Int) : PopoverType()

    /**
     * Uses the same one-int marker scheme as RangeNotSelected.
     */
    object RangeNotContinuous : PopoverType() {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RangeNotContinuous> {
            override fun createFromParcel(source: Parcel): RangeNotContinuous? {
                return if (source.readInt() != 0) {
                    RangeNotContinuous
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<RangeNotContinuous?> {
                return arrayOfNulls(size)
            }

        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    @Parcelize
    class TimedUnavailableDate(val listOfUnavailable: List<DateAvailability>) : PopoverType()

    /**
     * Uses the same one-int marker scheme as RangeNotSelected.
     */
    object TimedCheckOutNotSelected : PopoverType() {

        @JvmField
        val CREATOR = object : Parcelable.Creator<TimedCheckOutNotSelected> {
            override fun createFromParcel(source: Parcel): TimedCheckOutNotSelected? {
                return if (source.readInt() != 0) {
                    TimedCheckOutNotSelected
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<TimedCheckOutNotSelected?> {
                return arrayOfNulls(size)
            }

        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    /**
     * Also uses the one-int marker scheme. Because writeToParcel always writes 1, reading this
     * object's own output never returns null.
     */
    object InstantlyBookable : PopoverType() {

        @JvmField
        val CREATOR = object : Parcelable.Creator<InstantlyBookable> {
            override fun createFromParcel(source: Parcel): InstantlyBookable? {
                return if (source.readInt() != 0) {
                    InstantlyBookable
                } else {
                    null
                }
            }

            override fun newArray(size: Int): Array<InstantlyBookable?> {
                return arrayOfNulls(size)
            }

        }

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }
}

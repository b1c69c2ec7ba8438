/*
 * Two parcelable singletons tag an activity view as "list" or "map" so the choice can travel
 * through a Bundle or Intent. Each writes one int marker, and its Creator reads that int back and
 * returns the same object, so identity checks still hold after unparcelling.
 */
package com.norvino.beneficiary.domain.booking.activity.model

import android.os.Parcel
import android.os.Parcelable

sealed interface ActivityType : Parcelable {
    val type: String

    object List : ActivityType {
        override val type: String = "list"

        /**
         * JvmField on an object property makes CREATOR a static field, which is where Parcelable
         * lookup expects to find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<List> = Creator()

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class Creator : Parcelable.Creator<List> {
            override fun createFromParcel(parcel: Parcel): List {
                // The value is discarded; reading it only keeps the parcel position in step with
                // writeToParcel.
                parcel.readInt()
                return List
            }

            override fun newArray(size: Int): Array<List?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Map : ActivityType {
        override val type: String = "map"

        @JvmField
        val CREATOR: Parcelable.Creator<Map> = Creator()

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class Creator : Parcelable.Creator<Map> {
            override fun createFromParcel(parcel: Parcel): Map {
                parcel.readInt()
                return Map
            }

            override fun newArray(size: Int): Array<Map?> {
                return arrayOfNulls(size)
            }
        }
    }
}

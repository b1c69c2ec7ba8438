/*
 * Parcels each register mode as its constant name, and the CREATOR creator rebuilds it with
 * valueOf from that string.
 */
package com.norvino.beneficiary.domain.legacy.vouchers.register

import android.os.Parcel
import android.os.Parcelable

enum class VoucherRegisterModeLegacy : Parcelable {
    AUTOMATIC, MANUAL;

    class VoucherRegisterModeCreator : Parcelable.Creator<VoucherRegisterModeLegacy> {
        override fun createFromParcel(parcel: Parcel?): VoucherRegisterModeLegacy? {
            // A null parcel or a null string throws, as does a name that matches neither AUTOMATIC
            // nor MANUAL.
            return valueOf(parcel!!.readString()!!)
        }

        override fun newArray(size: Int): Array<VoucherRegisterModeLegacy?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    companion object {
        @JvmField
        val CREATOR = VoucherRegisterModeCreator()
    }
}

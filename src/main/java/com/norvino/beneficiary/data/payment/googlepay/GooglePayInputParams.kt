/*
 * Carries the Google Pay activity's launch arguments inside an Intent. writeToParcel stores the
 * email flag as an int and then the order summary, and ParamsCreator reads them back in that same
 * order. Any non-zero int reads as true, and a missing order summary throws at the !!.
 */
package com.norvino.beneficiary.data.payment.googlepay

import android.os.Parcel
import android.os.Parcelable
import com.norvino.beneficiary.core.dto.OrderSummaryDTO

data class GooglePayInputParams(
    val isEmailRequired: Boolean,
    val orderSummary: OrderSummaryDTO
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(if (isEmailRequired) 1 else 0)
        writeParcelable(orderSummary, flags)
    }

    class ParamsCreator : Parcelable.Creator<GooglePayInputParams> {
        override fun createFromParcel(source: Parcel): GooglePayInputParams = GooglePayInputParams(
            if (source.readInt() == 0) false else true,
            source.readParcelable(GooglePayInputParams::class.java.classLoader)!!
        )

        override fun newArray(size: Int): Array<GooglePayInputParams?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = ParamsCreator()
    }
}

/*
 * Describes how a Google Pay attempt ended and travels back to the caller as a Parcelable inside
 * the result intent. Completed holds the payment data, the order summary with customer details,
 * and the optional email. Canceled carries nothing of its own, and Failed holds the exception and
 * a numeric error code. Each variant has its own CREATOR, whose reader must consume fields in
 * exactly the order its writer wrote them.
 */
package com.norvino.beneficiary.data.payment.googlepay

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.wallet.PaymentData
import com.norvino.beneficiary.core.dto.OrderSummaryDTO

sealed class GooglePayResult: Parcelable {
    data class Completed(
        val paymentData: PaymentData,
        val orderSummary: OrderSummaryDTO,
        val userEmail: String?,
    ): GooglePayResult() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            writeParcelable(paymentData, flags)
            writeParcelable(orderSummary, flags)
            writeString(userEmail)
        }

        class CompletedCreator : Parcelable.Creator<Completed> {
            /**
             * Fields are read in write order, both parcelables use this class's loader, and a null
             * payment data or order summary throws at the !!.
             */
            override fun createFromParcel(source: Parcel): Completed = Completed(
                paymentData = source.readParcelable(Completed::class.java.classLoader)!!,
                orderSummary = source.readParcelable(Completed::class.java.classLoader)!!,
                userEmail = source.readString(),
            )

            override fun newArray(size: Int): Array<Completed?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR = CompletedCreator()
        }
    }

    object Canceled: GooglePayResult() {
        override fun describeContents(): Int = 0

        /**
         * Writes one int that CanceledCreator reads and discards. The creator returns the same
         * singleton, so comparisons against Canceled still hold after unparcelling.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class CanceledCreator : Parcelable.Creator<Canceled> {
            override fun createFromParcel(source: Parcel): Canceled = Canceled.also { source.readInt() }

            override fun newArray(size: Int): Array<Canceled?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR = CanceledCreator()
    }

    data class Failed(
        val error: Throwable,
        val errorCode: Int,
    ): GooglePayResult() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
            // The Throwable travels through Java serialization, so everything it references,
            // including its causes, has to be serializable, and the reader gets a new instance.
            writeSerializable(error)
            writeInt(errorCode)
        }

        class FailedCreator : Parcelable.Creator<Failed> {
            override fun createFromParcel(source: Parcel): Failed = Failed(
                error = source.readSerializable() as Throwable,
                errorCode = source.readInt()
            )

            override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR = FailedCreator()
        }
    }
}

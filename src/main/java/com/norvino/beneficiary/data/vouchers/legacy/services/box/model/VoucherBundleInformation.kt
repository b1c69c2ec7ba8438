/*
 * Parcels a bundle's product together with the vouchers that belong to it. The product entity is
 * written first through its own parcel code, followed by the voucher count and then each voucher.
 * createFromParcel reads them back in that same order.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.box.model

import android.os.Parcel
import android.os.Parcelable
import com.norvino.beneficiary.data.vouchers.persistency.ProductEntity

data class VoucherBundleInformation(
    val bundleProduct: ProductEntity,
    val listOfVouchers: List<SingleVoucherOfBundleInformation>
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        bundleProduct.writeToParcel(out, flags)
        // The count tells the reader how many SingleVoucherOfBundleInformation entries follow. An
        // empty list writes only 0.
        out.writeInt(listOfVouchers.size)

        listOfVouchers.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : android.os.Parcelable.Creator<VoucherBundleInformation> {
        override fun createFromParcel(parcel: Parcel): VoucherBundleInformation {
            // The product must be read before the count, because writeToParcel wrote it first.
            val bundleProduct = ProductEntity.CREATOR.createFromParcel(parcel)
            val vouchers = mutableListOf<SingleVoucherOfBundleInformation>()
            val size = parcel.readInt()
            for( i in 0 until size) {
                vouchers.add(SingleVoucherOfBundleInformation.CREATOR.createFromParcel(parcel))
            }
            return VoucherBundleInformation(bundleProduct, vouchers)
        }

        override fun newArray(size: Int): Array<VoucherBundleInformation?> = arrayOfNulls(size)

    }
}

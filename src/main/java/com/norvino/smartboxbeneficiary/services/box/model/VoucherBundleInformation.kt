/*
 * Links a bundle product to its component vouchers and parcels them by hand. The product goes
 * first, then a voucher count, then each voucher. createFromParcel must read them back in exactly
 * that order. Each voucher uses SingleVoucherOfBundleInformation's own two-string format.
 */
package com.norvino.smartboxbeneficiary.services.box.model

import android.os.Parcel
import android.os.Parcelable
import com.norvino.smartboxbeneficiary.persistency.model.ProductEntity

/**
 * Data class to link a bundle to its componants
 */
data class VoucherBundleInformation(
    val bundleProduct: ProductEntity,
    val listOfVouchers: List<SingleVoucherOfBundleInformation>,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        bundleProduct.writeToParcel(parcel, 0)
        // This count prefix is the only way the reader knows how many voucher records follow.
        parcel.writeInt(listOfVouchers.size)
        for (voucher in listOfVouchers) {
            voucher.writeToParcel(parcel, 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VoucherBundleInformation> =
            object : Parcelable.Creator<VoucherBundleInformation> {
                override fun createFromParcel(`in`: Parcel): VoucherBundleInformation {
                    // The product is read first because writeToParcel wrote it first, and any
                    // change to one side must match the other.
                    val product: ProductEntity = ProductEntity.CREATOR.createFromParcel(`in`)
                    var nbElements = `in`.readInt()
                    val vouchers = ArrayList<SingleVoucherOfBundleInformation>(nbElements)
                    // The post-decrement runs the body exactly nbElements times, so a count of 2
                    // reads two vouchers and a count of 0 gives an empty list.
                    while (nbElements-- != 0) {
                        vouchers.add(SingleVoucherOfBundleInformation.CREATOR.createFromParcel(`in`))
                    }
                    return VoucherBundleInformation(product, vouchers)
                }

                override fun newArray(size: Int): Array<VoucherBundleInformation?> {
                    return arrayOfNulls(size)
                }
            }
    }
}

/*
 * Wraps a voucher and an optional bundle voucher so they can move together through Parcels, and
 * converts them to and from the legacy authentication-details model. In the parcel, VoucherDTO's
 * own encoding comes first. A 0/1 marker follows, then the bundle when the marker is 1.
 */
package com.norvino.beneficiary.core.dto

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import voucher.model.VoucherDetailsAuthenticationLegacy

internal data class VoucherDetailsAuthenticationDTO(val voucher: VoucherDTO, val bundle: BundleVoucherDTO?) : Parcelable {
    internal companion object {
        fun fromDomain(voucherDetail: VoucherDetailsAuthenticationLegacy): VoucherDetailsAuthenticationDTO =
            VoucherDetailsAuthenticationDTO(
                VoucherDTO.fromDomain(voucherDetail.voucher),
                voucherDetail.bundle?.let { BundleVoucherDTO.fromBundle(it) },
            )

        @Suppress("unused")
        @JvmField
        val CREATOR = object : Parcelable.Creator<VoucherDetailsAuthenticationDTO> {
            // The voucher is read first because writeToParcel writes it first. The bundle is
            // decoded with the kotlinx.parcelize creator, which must consume exactly what
            // bundle.writeToParcel produced.
            override fun createFromParcel(parcel: Parcel): VoucherDetailsAuthenticationDTO =
                VoucherDetailsAuthenticationDTO(
                    VoucherDTO.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<BundleVoucherDTO>().createFromParcel(parcel),
                )

            override fun newArray(size: Int): Array<VoucherDetailsAuthenticationDTO?> = arrayOfNulls(size)
        }
    }

    fun toDomain(): VoucherDetailsAuthenticationLegacy =
        VoucherDetailsAuthenticationLegacy(
            voucher.toDomain(),
            bundle?.toBundle(),
        )

    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        voucher.writeToParcel(out, flags)
        // A 0 marker alone encodes a missing bundle, and createFromParcel then reads nothing more.
        if (bundle == null) out.writeInt(0)
        else {
            out.writeInt(1)
            bundle.writeToParcel(out, flags)
        }
    }
}

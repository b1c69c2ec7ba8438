/*
 * Maps API voucher authentication data into the local model and translates the statuses of two API
 * types into the app's BoxStatus values.
 */
package com.norvino.smartboxbeneficiary.services.box.model

import com.norvino.smartboxbeneficiary.api.model.VoucherDetails
import com.norvino.smartboxbeneficiary.api.model.VoucherDetailsAuthentication
import com.norvino.smartboxbeneficiary.state.states.Box.BoxStatus

/**
 * Copies every field one to one, with nothing converted or defaulted.
 */
fun VoucherDetailsAuthentication.toLocalVoucherDetailsAuthentication() = LocalVoucherDetailsAuthentication(
    id = this.id,
    status = this.status,
    expirationDate = this.expirationDate,
    gracePeriodEndDate = this.gracePeriodEndDate,
    product = this.product,
    bundle = this.bundle
)

/**
 * The when is used as a value with no else branch, so it must cover every status; a new enum
 * constant stops compilation until a branch is added.
 */
fun VoucherDetailsAuthentication.Status.toBoxStatus() = when (this) {
    VoucherDetailsAuthentication.Status.GENERATE -> BoxStatus.LOADED
    VoucherDetailsAuthentication.Status.ACTIVATE -> BoxStatus.VALID
    VoucherDetailsAuthentication.Status.EXPIRE -> BoxStatus.EXPIRED
    VoucherDetailsAuthentication.Status.SUSPEND -> BoxStatus.SUSPENDED
    VoucherDetailsAuthentication.Status.BURN -> BoxStatus.BURNED
    VoucherDetailsAuthentication.Status.REFUND -> BoxStatus.REFUNDED
}

/**
 * The same mapping as above, written again because the two Status enums are distinct types.
 */
fun VoucherDetails.Status.toBoxStatus() = when (this) {
    VoucherDetails.Status.GENERATE -> BoxStatus.LOADED
    VoucherDetails.Status.ACTIVATE -> BoxStatus.VALID
    VoucherDetails.Status.EXPIRE -> BoxStatus.EXPIRED
    VoucherDetails.Status.SUSPEND -> BoxStatus.SUSPENDED
    VoucherDetails.Status.BURN -> BoxStatus.BURNED
    VoucherDetails.Status.REFUND -> BoxStatus.REFUNDED
}

/*
 * Converts a voucher product's custom type string and its reservable and mixed flags into Box
 * enums, and converts a Box type back to its string.
 */
package com.norvino.beneficiary.data.vouchers.legacy.models.utils

import com.norvino.beneficiary.api.model.VoucherDetailsProduct
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Box

fun VoucherDetailsProduct.toBoxCustomType(): Box.BoxType? {
    // Matching is exact, so unknown strings or strings with different case give null.
    // toBoxCustomTypeString reverses this for the three known types.
    return when (customType) {
        "promotion code managed" -> Box.BoxType.PROMOTION_CODE_MANAGED
        "cinema" -> Box.BoxType.CINEMA_BOX
        "extra shipping form" -> Box.BoxType.DOG_BOX
        else -> null
    }
}

fun VoucherDetailsProduct.toType(): Box.StayType {
    // Mixed counts only together with reservable. Reservable and mixed gives MIXED, reservable
    // alone gives STAY, and non-reservable gives NON_STAY even when mixed.
    val isMixed = this.isReservable && this.isMixed
    return when {
        isMixed -> Box.StayType.MIXED
        this.isReservable -> Box.StayType.STAY
        else -> Box.StayType.NON_STAY
    }
}

fun Box.BoxType.toBoxCustomTypeString(): String {
    return when (this) {
        Box.BoxType.PROMOTION_CODE_MANAGED -> "promotion code managed"
        Box.BoxType.CINEMA_BOX -> "cinema"
        Box.BoxType.DOG_BOX -> "extra shipping form"
    }
}

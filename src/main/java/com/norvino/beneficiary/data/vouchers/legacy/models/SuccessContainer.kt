package com.norvino.beneficiary.data.vouchers.legacy.models

/**
 * This is to wrap data for a success screen.
 *
 * title: title of the success screen.
 * message: message of the success screen.
 */
data class SuccessContainer(
    val title: String,
    val message: String
)

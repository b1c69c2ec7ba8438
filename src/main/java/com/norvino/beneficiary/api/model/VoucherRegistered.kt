/*
 * Serializable page of registered voucher details paired with its pagination.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class VoucherRegistered(
    val paging: Pagination,
    val data: Array<VoucherDetailsRegistered>
)

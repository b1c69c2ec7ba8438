package com.norvino.smartboxbeneficiary.api.model

/**
 * One page of registered vouchers together with the paging information for fetching further pages.
 */
data class VoucherRegistered(
    val paging: Pagination,
    val data: Array<VoucherDetailsRegistered>
)

package app.boxes2

import com.norvino.beneficiary.data.vouchers.legacy.models.box.FilterInformation

/**
 * Current box filter state: the voucher, the sort order, the filter and the result counts.
 */
data class BoxFilterInformation(
    val currentVoucherId: String,
    val currentSort: String = "rating",
    val currentFilterInformation: FilterInformation = FilterInformation(),
    val currentCount: Int = 0,
    val totalCount: Int? = null
)

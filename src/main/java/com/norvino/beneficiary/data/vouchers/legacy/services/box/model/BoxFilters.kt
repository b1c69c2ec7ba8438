/*
 * Groups a box filter, an optional timestamp and a sort string into one value.
 */
package com.norvino.beneficiary.data.vouchers.legacy.services.box.model

import com.norvino.beneficiary.data.vouchers.legacy.models.box.FilterInformation
import org.threeten.bp.LocalDateTime

/**
 * Model class to store box filter information
 */
data class BoxFilters(val filter: FilterInformation, val timestamp: LocalDateTime?, val sort: String) {

    companion object {
        /**
         * Gives a default FilterInformation, a null timestamp and an empty sort string.
         */
        fun empty() = BoxFilters(FilterInformation(), null, "")
    }
}

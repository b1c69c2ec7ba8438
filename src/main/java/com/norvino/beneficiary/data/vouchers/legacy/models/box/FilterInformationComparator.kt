package com.norvino.beneficiary.data.vouchers.legacy.models.box

import java.util.Comparator

object FilterInformationComparator : Comparator<FilterInformation> {
    /**
     * Equal data with different timestamps still differ here, since timestamp is part of equality.
     */
    override fun compare(first: FilterInformation, second: FilterInformation): Int {
        // return 0 if they are equal, otherwise order them by timestamp.
        return if (first == second) 0 else first.timestamp.compareTo(second.timestamp)
    }
}

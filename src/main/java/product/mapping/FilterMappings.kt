/*
 * Converts beneficiary API filter models into the app's legacy pricing filter types, and a
 * remote-config filter into a common filter. toFilterGroup hands each option and range to the
 * element mappers below, so one call converts the whole group. A null option or range list stays
 * null rather than becoming empty.
 */
package product.mapping

import app.pricing.CommonFilterLegacy as CommonFilter
import app.pricing.RangeLegacy as CurrencyRange
import app.pricing.FilterLegacy as FilterGroup
import app.pricing.FilterOptionLegacy as FilterOption
import com.norvino.beneficiary.api.model.Filter
import com.norvino.beneficiary.api.model.FilterOptions
import com.norvino.beneficiary.api.model.FilterRange
import com.norvino.beneficiary.data.product.FirebaseFilter

fun Filter.toFilterGroup(): FilterGroup {
    return FilterGroup(
        name = name,
        label = label,
        options = options?.map { it.toFilterOption() },
        ranges = ranges?.map { it.toFilterRange() }
    )
}

fun FilterOptions.toFilterOption(): FilterOption {
    return FilterOption(
        value = value,
        label = label,
        count = count
    )
}

/**
 * The API's value, lower, upper and count fields are copied as they are.
 */
fun FilterRange.toFilterRange(): CurrencyRange {
    return CurrencyRange(
        value = value,
        lower = lower,
        upper = upper,
        count = count
    )
}

/**
 * The filter and its values are passed by position, so their order must match CommonFilter's
 * constructor.
 */
fun FirebaseFilter.toCommonFilter(): CommonFilter {
    return CommonFilter(
        filter,
        values
    )
}

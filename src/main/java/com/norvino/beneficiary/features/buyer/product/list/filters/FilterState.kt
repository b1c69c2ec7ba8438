/*
 * Holds the single state the filters fragment renders: a list of filter sections.
 */
package com.norvino.beneficiary.features.buyer.product.list.filters

import app.di2.Marker
import app.pricing.FilterSectionLegacy as FilterSection

sealed class FilterState: Marker {
    data class InfoList(val data: List<FilterSection>) : FilterState()

}

/*
 * Holds the shared filter mapping used by the hub-page mapper. Applied filters become
 * AppliedFilterCMSConfig entries, and the string filter fields pass through. fromFilterParts sends
 * loose fields down the same path.
 */
package app.storage.mapper

import app.cms.config.AppliedFilterCMSConfig
import app.cms.config.ProductListingPageFiltersCMSConfig
import com.norvino.beneficiary.firebase.storage.model.AppliedFilter
import com.norvino.beneficiary.firebase.storage.model.ProductListingPageFilters

/**
 * Keeps the order of applied filters. An empty list gives an empty list, and null hidden, locked
 * or pre-selected values stay null.
 */
fun ProductListingPageFilters.toProductListingFilters(): ProductListingPageFiltersCMSConfig {
    return ProductListingPageFiltersCMSConfig(
        appliedFilters = appliedFilters.map { it.toAppliedFilter() },
        hiddenFilters = hiddenFilters,
        lockedFilters = lockedFilters,
        preSelectedFilters = preSelectedFilters
    )
}

/**
 * Copies name and values one to one.
 */
fun AppliedFilter.toAppliedFilter(): AppliedFilterCMSConfig =
    AppliedFilterCMSConfig(name = name, values = values)

// Builds the filters model from its separate parts, then maps it
fun fromFilterParts(
    appliedFilters: List<AppliedFilter>,
    hiddenFilters: String?,
    lockedFilters: String?,
    preSelectedFilters: String?
): ProductListingPageFiltersCMSConfig =
    ProductListingPageFilters(appliedFilters, hiddenFilters, lockedFilters, preSelectedFilters)
        .toProductListingFilters()

/*
 * Holds listing-page filter settings, where only the applied filters list is non-nullable.
 */
package app.cms.config

data class ProductListingPageFiltersCMSConfig(val appliedFilters: List<AppliedFilterCMSConfig>, val hiddenFilters: String?, val lockedFilters: String?, val preSelectedFilters: String?)

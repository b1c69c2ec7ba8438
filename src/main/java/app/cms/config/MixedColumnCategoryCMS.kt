/*
 * Holds a CMS category's image, optional label and filter settings; preselected filters are
 * required.
 */
package app.cms.config

data class MixedColumnCategoryCMS(val appliedFilters: List<AppliedFilterCMSConfig>, val hiddenFilters: String?, val image: ImageCMSConfig, val label: String?, val lockedFilters: String?, val preSelectedFilters: String)

/*
 * Describes where a banner leads; every field here may be null.
 */
package app.cms.config

data class BannerTargetCMSConfig (
    val productListingPageFilters: ProductListingPageFiltersCMSConfig?,
    val target: String?,
    val targetHubPage: String?
)

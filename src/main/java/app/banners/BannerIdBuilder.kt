package app.banners

import app.cms.config.DismissibleBanner

/**
 * Builds a banner id using the banner id and some additional text provided by
 * the caller.
 */
class BannerIdBuilder {
    /**
     * Concatenates with no separator, so banner "promo" with suffix "Home" gives "promoHome".
     */
    fun buildBannerId(banner: DismissibleBanner, suffix: String): String {
        return "${banner.id}$suffix"
    }
}

/*
 * Holds a required image string plus an optional banner info and an optional landing target.
 */
package app.cms.config

data class HomePageCMSTopBanner(
	val bannerInfo: BannerInfoCMS?,
	val bannerLandingTarget: BannerTargetCMSConfig?,
	val image: String
)

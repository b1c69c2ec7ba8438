/*
 * Holds a required image string with an optional landing target and an optional button.
 */
package app.cms.config

data class HubPageCMSTopBannerConfig(
  val bannerLandingTarget: BannerTargetCMSConfig?,
  val button: ButtonCMSConfig?,
  val image: String
)

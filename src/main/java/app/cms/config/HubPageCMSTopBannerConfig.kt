package app.cms.config

/**
 * Button and landing target are optional; image is the only required field.
 */
data class HubPageCMSTopBannerConfig(
  val bannerLandingTarget: BannerTargetCmsConfig?,
  val button: ButtonCmsConfig?,
  val image: String
)

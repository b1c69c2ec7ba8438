package ribbon

import app.cms.config.RibbonBanner

/**
 * Told which ribbon is shown, or null once there is none.
 */
typealias RibbonBannerListener = (RibbonBanner?) -> Unit

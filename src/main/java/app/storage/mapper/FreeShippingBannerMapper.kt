/*
 * Converts a stored free-shipping banner config into a RibbonBanner, splitting its nested text
 * into a value and a color.
 */
package app.storage.mapper

import app.cms.config.RibbonBanner
import com.norvino.beneficiary.firebase.storage.model.FreeShippingBannerConfig

fun FreeShippingBannerConfig.toFreeShippingBanner(): RibbonBanner = RibbonBanner(
    text = text.value,
    textColor = text.color,
    backgroundColor = backgroundColor
)

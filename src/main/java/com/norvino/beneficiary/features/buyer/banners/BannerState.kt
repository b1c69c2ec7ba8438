/*
 * Two outcomes of a banner fetch: a ribbon to show, or none.
 */
package com.norvino.beneficiary.features.buyer.banners

import app.di2.Marker
import app.cms.config.RibbonBanner

sealed class BannerState : Marker {
    data class OnSuccess(val ribbon: RibbonBanner) : BannerState()
    object Empty : BannerState()
}

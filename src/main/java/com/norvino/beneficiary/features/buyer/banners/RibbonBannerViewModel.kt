/*
 * Loads the ribbon banner through the use case and publishes it as fragment state. A non-null
 * result becomes OnSuccess and a null result becomes Empty.
 */
package com.norvino.beneficiary.features.buyer.banners

import android.app.Application
import app.di2.PriceBounds
import kotlinx.coroutines.launch
import app.banners.GetRibbonBannerUseCase
import app.core.StateViewModel

class RibbonBannerViewModel(
    application: Application,
    dispatcherProvider: PriceBounds,
    private val getRibbonBannerUseCase: GetRibbonBannerUseCase
) : StateViewModel<BannerState>(application, dispatcherProvider) {

    fun fetchBannerInfo(forceRefresh: Boolean) {
        launchSafely {
            launch {
                val ribbonInfo = getRibbonBannerUseCase.execute(forceRefresh = forceRefresh)
                // For example, a null result from the use case gives Empty, and the fragment hides
                // its view.
                ribbonInfo?.let {
                    mutableState.updateState(BannerState.OnSuccess(it))
                } ?: mutableState.updateState(BannerState.Empty)
            }
        }
    }
}

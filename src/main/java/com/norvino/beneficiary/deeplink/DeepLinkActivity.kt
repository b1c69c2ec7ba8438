/*
 * Opens briefly to resolve a "deeplink" intent extra: onCreate hands the string to the view model,
 * whose resulting navigation action reaches renderState. Voucher and experience actions notify the
 * injected router, GoToHome does nothing extra, and each rendered action closes the activity.
 */
package com.norvino.beneficiary.deeplink

import android.os.Bundle
import android.view.View
import com.norvino.beneficiary.core.base.BaseStateViewBindingActivity
import databinding.ActivityDeepLinkBinding
import app.voucher.navigation.DeepLinkViewModel
import app.voucher.navigation.VoucherNavigationAction
import ui.navigation.ScreenRefreshListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DeepLinkActivity : BaseStateViewBindingActivity<ActivityDeepLinkBinding, DeepLinkViewModel, VoucherNavigationAction>() {

    /**
     * Inflated on first access; container and rootView both resolve to this binding's root view.
     */
    override val binding by lazy { ActivityDeepLinkBinding.inflate(layoutInflater) }
    private val container by lazy { binding.root }
    override val viewModel: DeepLinkViewModel by viewModel()
    private val router: ScreenRefreshListener by inject()

    override val rootView: View
        get() = container

    /**
     * Every branch ends at finish(), so this activity never stays open after rendering an action.
     */
    override fun renderState(state: VoucherNavigationAction) {
        when (state) {
            is VoucherNavigationAction.GoToVouchers,
            is VoucherNavigationAction.GoToExperienceDetails,
            is VoucherNavigationAction.GoToUpcomingVoucher,
            is VoucherNavigationAction.GoToVoucherDetails -> router.onNavigated()
            is VoucherNavigationAction.GoToHome -> {}
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no "deeplink" extra there is nothing to resolve, so the user goes home. This path
        // finishes here.
        val deeplink = intent.getStringExtra("deeplink")
        // An empty string is non-null and still goes to the view model.
        if (deeplink != null) {
            viewModel.handleLink(deeplink)
        } else {
            router.onNavigated()
            finish()
        }
    }
}

/*
 * Builds one onboarding page for each BoxType value and hands their resource ids to the pager
 * adapter. The page fragments report back to it as their OnboardingStepListener. A chosen step is
 * mapped back to its page by title id. Then, in a coroutine, the viewed flag is saved, the
 * activity finishes, the home opens and, for the booking page only, the voucher registration opens
 * in automatic mode.
 */
package com.norvino.beneficiary.features.welcome.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.databinding.FragmentOnboardingTabHolderBinding
import app.onboarding.OnboardingPage
import app.onboarding.OnboardingPagerAdapter
import app.onboarding.page
import buyer.boxtype.BoxType
import buyer.boxtype.SaveOnBoardingAsViewedUseCase
import com.norvino.beneficiary.core.lifecycle.fragment.StatelessFragment
import com.norvino.beneficiary.domain.legacy.vouchers.register.VoucherRegisterModeLegacy
import com.norvino.beneficiary.features.welcome.onboarding.step.OnBoardingStepData
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import ui.navigation.NavigationListener
import ui.navigation.VoucherRegisterModeListener

/**
 * The onboarding of the welcome activity: one page a box type (buy a box, book with a box) in a
 * pager with its indicator. Choosing a page marks the onboarding as viewed and goes home, straight
 * on to the voucher registration for the booking page.
 */
class OnboardingFragment : StatelessFragment<FragmentOnboardingTabHolderBinding>(), OnboardingStepListener {

    private val saveOnBoardingAsViewedUseCase: SaveOnBoardingAsViewedUseCase by inject()
    private val homeNavigator: NavigationListener by inject()
    private val voucherRegisterNavigator: VoucherRegisterModeListener by inject()

    /**
     * Computed once per fragment in BoxType order, so pager positions follow the enum's order.
     */
    private val pages: List<OnboardingPage> = BoxType.values().map { it.page() }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentOnboardingTabHolderBinding =
        FragmentOnboardingTabHolderBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the three resource ids reach the pages, as the parcelable OnBoardingStepData that a
        // step fragment keeps in its arguments.
        binding.viewPager.adapter = OnboardingPagerAdapter(
            this,
            pages.map { OnBoardingStepData(it.imageId, it.titleId, it.textId) },
        )
        binding.indicator.setViewPager(binding.viewPager)
    }

    override fun onStepSelected(step: OnBoardingStepData) {
        // The title id is the match key: an unknown step does nothing, and pages sharing a title
        // resolve to the first.
        val page = pages.firstOrNull { it.titleId == step.titleId } ?: return
        // Uses the fragment's lifecycleScope, so the steps are not tied to the view.
        lifecycleScope.launch {
            // Saved before any navigation, so the screen is never left without the onboarding
            // being recorded as viewed.
            saveOnBoardingAsViewedUseCase()
            // The home comes first; the booking page opens the voucher registration on top of it,
            // as the splash does for a returning user.
            activity?.finish()
            homeNavigator.close()
            if (page == OnboardingPage.BOOK) {
                voucherRegisterNavigator.onVoucherModeSelected(VoucherRegisterModeLegacy.AUTOMATIC)
            }
        }
    }
}

/*
 * Gives a ViewPager2 one page per step config. Each page's step fragment is built from the config
 * at the same index.
 */
package app.onboarding

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.norvino.beneficiary.features.welcome.onboarding.step.OnBoardingStepData
import com.norvino.beneficiary.features.welcome.onboarding.step.OnBoardingStepFragment

/**
 * Adapter for a series of OnBoardingStepFragment instances.
 */
class OnboardingPagerAdapter(
    hostFragment: Fragment,
    private val configs: List<OnBoardingStepData>,
) : FragmentStateAdapter(hostFragment) {

    override fun getItemCount(): Int {
        return configs.size
    }

    /**
     * Positions run from 0 until getItemCount(), so configs[position] stays in range, and an empty
     * list shows no pages.
     */
    override fun createFragment(position: Int): Fragment {
        return OnBoardingStepFragment.newInstance(configs[position])
    }
}

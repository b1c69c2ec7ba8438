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

    /**
     * Keyed by adapter position, and entries are never removed, so a position keeps returning its
     * first fragment for the adapter's lifetime.
     */
    private val fragmentCache = mutableMapOf<Int, Fragment>()

    override fun getItemCount(): Int {
        return configs.size
    }

    override fun createFragment(position: Int): Fragment {
        // Throws IndexOutOfBoundsException if position is outside configs; getItemCount keeps
        // ViewPager2 within 0 until configs.size.
        return fragmentCache[position] ?: run {
            val step = configs[position]
            val pageFragment = OnBoardingStepFragment.newInstance(step)
            fragmentCache[position] = pageFragment
            pageFragment
        }
    }
}

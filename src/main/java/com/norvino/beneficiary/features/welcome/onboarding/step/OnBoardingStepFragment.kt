/*
 * A pager page that reads its OnBoardingStepData from its arguments and fills the image, title,
 * message and a continue button. A press is reported to the parent fragment. It must be created
 * through newInstance, which puts the step into the arguments.
 */
package com.norvino.beneficiary.features.welcome.onboarding.step

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.databinding.FragmentOnboardingStepBinding
import app.resources2.StringIds
import com.norvino.beneficiary.core.lifecycle.fragment.StatelessFragment
import com.norvino.beneficiary.features.welcome.onboarding.OnboardingStepListener

/**
 * One page of the onboarding pager (app.onboarding.OnboardingPagerAdapter): shows the step's
 * image, title and description.
 */
class OnBoardingStepFragment : StatelessFragment<FragmentOnboardingStepBinding>() {

    /**
     * Lazy, so the arguments are read on first use in onViewCreated and not at construction, when
     * none are set yet.
     */
    private val step: OnBoardingStepData by lazy {
        val args = requireArguments()
        // From API 33 the typed getParcelable is used; older versions fall back to the deprecated
        // untyped call.
        val data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getParcelable(STEP_KEY, OnBoardingStepData::class.java)
        } else {
            @Suppress("DEPRECATION")
            args.getParcelable(STEP_KEY)
        }
        // Missing arguments throw from requireArguments and a missing step throws here, both at
        // the first view creation.
        checkNotNull(data) { "OnBoardingStepFragment needs a step: use newInstance" }
    }

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentOnboardingStepBinding =
        FragmentOnboardingStepBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.stepLogo.setImageResource(step.imageId)
        binding.stepTitle.setText(step.titleId)
        binding.stepMessage.setText(step.textId)
        // The page's choice goes to the onboarding that hosts the pager.
        binding.stepMainButton.setText(StringIds.continue_button)
        // Only a parent that implements OnboardingStepListener hears the press; with any other
        // parent it is silently ignored.
        binding.stepMainButton.setOnClickListener {
            (parentFragment as? OnboardingStepListener)?.onStepSelected(step)
        }
    }

    companion object {
        /**
         * The single key shared by newInstance and the lazy read.
         */
        private const val STEP_KEY = "onboarding_step"

        fun newInstance(step: OnBoardingStepData): OnBoardingStepFragment =
            OnBoardingStepFragment().apply { arguments = bundleOf(STEP_KEY to step) }
    }
}

/*
 * Lets a page fragment report its choice without knowing which fragment hosts it.
 */
package com.norvino.beneficiary.features.welcome.onboarding

import com.norvino.beneficiary.features.welcome.onboarding.step.OnBoardingStepData

/**
 * Told by an onboarding page when its main button is pressed.
 */
fun interface OnboardingStepListener {
    fun onStepSelected(step: OnBoardingStepData)
}

package com.norvino.beneficiary.features.welcome.onboarding.step

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What one onboarding page shows: the drawable, title and description resource ids of an
 * app.onboarding.OnboardingPage.
 */
@Parcelize
data class OnBoardingStepData(
    val imageId: Int,
    val titleId: Int,
    val textId: Int,
) : Parcelable

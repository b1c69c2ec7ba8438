/*
 * Maps each box type to the onboarding page with its name.
 */
package app.onboarding

import buyer.boxtype.BoxType

fun BoxType.page(): OnboardingPage = when (this) {
    BoxType.BUY -> OnboardingPage.BUY
    BoxType.BOOK -> OnboardingPage.BOOK
}

/*
 * Pairs each onboarding step with its illustration, title and description resource ids. BUY uses
 * the step-one strings and BOOK uses the step-two strings.
 */
package app.onboarding

import app.resources2.DrawableIds
import app.resources2.StringIds

enum class OnboardingPage(val imageId: Int, val titleId: Int, val textId: Int) {
    BUY(
        DrawableIds.ic_onboarding_buy,
        StringIds.onboarding_step1_buyer_flow_title,
        StringIds.onboarding_step1_buyer_flow_description
    ),
    BOOK(
        DrawableIds.ic_onboarding_register,
        StringIds.onboarding_step2_buyer_flow_title,
        StringIds.onboarding_step2_buyer_flow_description
    )
}

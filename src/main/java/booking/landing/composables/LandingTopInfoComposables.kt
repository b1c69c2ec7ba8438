/*
 * Supplies two composable lambdas for the landing top-info area. The first runs in a ShimmerScope
 * and draws one full-width placeholder bar from a modifier chain passed to shimmerBox and then to
 * e_2.b. The second builds sample landing info, overrides its minimum booking duration, and
 * renders LandingTopInfo with it.
 */
package booking.landing.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.norvino.beneficiary.core.utils.orZero
import h50.a_2
import landing.preview.sampleLandingInfo
import shimmer.ShimmerScope
import theme.Colors
import v1.e_2

internal object LandingTopInfoComposables {
    /**
     * The ShimmerScope receiver is what lets shimmerBox be called here without qualification.
     */
    val lambda1: @Composable ShimmerScope.() -> Unit =
        @Composable {
            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(
                        modifier =
                            e_2.b(
                                shimmerBox(
                                    Modifier
                                        .padding(vertical = a_2.b(5))
                                        .padding(
                                            start = a_2.b(100),
                                            end = a_2.b(100),
                                            top = a_2.b(2),
                                        )
                                        .height(a_2.b(8))
                                        .fillMaxWidth()
                                        .background(
                                            Colors.neutrals300.copy(alpha = 0.7f),
                                            RoundedCornerShape(a_2.b(5)),
                                        ),
                                ),
                            ),
                    )
                }
            }
        }

    val lambda2: @Composable () -> Unit =
        @Composable {
            var landingInfo = sampleLandingInfo()
            // copy returns a new instance with only minimumBookingDuration replaced, so the rest
            // stays as sampleLandingInfo built it.
            landingInfo = landingInfo.copy(minimumBookingDuration = "1-2")

            LandingTopInfo(
                isLoading = false,
                image = landingInfo.firstImage,
                title = landingInfo.name.orEmpty(),
                peopleCount = landingInfo.personCount,
                melveTo = landingInfo.minimumBookingDuration.orZero(),
            )
        }
}

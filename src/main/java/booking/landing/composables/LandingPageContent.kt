/*
 * Lays out the voucher landing screen: a background chosen from the voucher, a scrolling column
 * with the voucher summary, the location input and, for some vouchers, a date input and banners,
 * an explore button fixed below the scroll, and a back arrow drawn over everything. Every value
 * comes in as a parameter and every click or clear goes out through a callback, so the caller owns
 * all state and decides what changes. isLoading disables the inputs and the button together, and
 * the one ScrollState created here is shared by the scrolling column and the back arrow.
 */
package booking.landing.composables

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.composables.PrimaryButton
import androidx.compose.foundation.Image
import androidx.compose.ui.res.painterResource
import app.place.Theme
import app.resources2.R
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.voucher3.VoucherProduct

/**
 * Stateless: location and date are handed straight to their inputs next to a fallback string
 * resource, and nothing is remembered here except the scroll position.
 */
@Composable
fun LandingPageContent(
    isLoading: Boolean,
    voucher: VoucherProduct?,
    location: String?,
    date: String?,
    onLocationCleared: () -> Unit,
    onDateCleared: () -> Unit,
    onBackClicked: () -> Unit,
    onLocationButtonClicked: () -> Unit,
    onDatesButtonClicked: () -> Unit,
    onExploreExperiencesButtonClicked: () -> Unit,
) {
    // The inner padding goes on the Box, so the background, the content and the back arrow all sit
    // inside the scaffold's insets.
    Scaffold { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding)) {
            // The background is chosen from the universe code, which is null until a voucher is
            // available.
            LandingPageBackground(voucher?.universeCode ?: Theme.STAY)

            // Created once and passed to both the scrolling column and BackArrow, so the arrow
            // sees the same offset the user scrolls.
            val scrollState = rememberScrollState()

            Column(Modifier.fillMaxSize()) {
                // weight(1F) gives the scrolling area all the height left after the button, which
                // keeps the explore button pinned at the bottom and outside the scroll.
                Column(
                    Modifier
                        .weight(1F)
                        .padding(horizontal = 16.dp)
                        .verticalScroll(scrollState),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Leaves a 16 dp gap above the summary so the first content is not flush with
                    // the top edge.
                    Spacer(Modifier.height(16.dp))
                    // Every voucher field is read null-safe: with no voucher the name becomes an
                    // empty string and the image, person count and duration go in as null.
                    LandingTopInfo(
                        isLoading,
                        voucher?.getFirstImage(),
                        voucher?.name ?: "",
                        voucher?.personCount,
                        voucher?.minimumBookingDuration,
                    )
                    // The comparison with false means a null voucher (still loading or absent)
                    // hides the banner, just as a non-stay voucher does.
                    if (voucher?.isRaldeTia() == false) {
                        LandingInstantBookingBanner()
                    }
                    // The location input is always shown, unlike the date input below; a click and
                    // a clear go straight to the caller's callbacks.
                    LandingPageInput(
                        enabled = !isLoading,
                        topPadding = 16.dp,
                        titleRes = StringIds.voucher_landing_location,
                        fallbackTextRes = StringIds.voucher_landing_location_default,
                        text = location,
                        iconRes = DrawableIds.ic_pin_location_20,
                        onClick = onLocationButtonClicked,
                        onClear = onLocationCleared
                    )
                    // Uses the same null-safe check as the banner above: the date field and the
                    // extra-night banner appear only for a loaded stay voucher.
                    if (voucher?.isRaldeTia() == false) {
                        // The date input sits 20 dp below the location input, 4 dp more than the
                        // location input's own top padding.
                        LandingPageInput(
                            enabled = !isLoading,
                            topPadding = 20.dp,
                            titleRes = StringIds.voucher_landing_date,
                            fallbackTextRes = StringIds.voucher_landing_date_default,
                            text = date,
                            iconRes = DrawableIds.ic_calendar_20,
                            onClick = onDatesButtonClicked,
                            onClear = onDateCleared
                        )
                        LandingPageExtraNightBanner()
                    }
                }

                // Gets the same enabled state as the inputs, so nothing can be submitted while
                // loading.
                ExploreExperiencesButton(
                    !isLoading,
                    onExploreExperiencesButtonClicked,
                )
            }

            // Drawn after the Column inside the Box so it sits on top of the scrolling content,
            // anchored to the top-start corner.
            BackArrow(scrollState, onBackClicked)
        }
    }
}

/**
 * Full-width primary button with 16 dp padding on every side; it holds no state, and both its
 * enabled flag and its click come from the caller.
 */
@Composable
fun ExploreExperiencesButton(
    enabled: Boolean,
    onExploreExperiencesButtonClicked: () -> Unit,
) {
    // The label is read from the voucher_landing_submit string resource on every composition.
    PrimaryButton(
        text = stringResource(StringIds.voucher_landing_submit),
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        enabled = enabled,
        onClick = onExploreExperiencesButtonClicked,
    )
}

/**
 * Written as a BoxScope extension so it can align itself to the top-start corner of the enclosing
 * Box.
 */
@Composable
private fun BoxScope.BackArrow(
    scrollState: ScrollState,
    onBackClicked: () -> Unit
) {
    // Tracks whether the content has been scrolled past 100 pixels.
    var showBackArrow by remember { mutableStateOf(false) }
    // Re-runs whenever the scroll offset (in pixels) changes, so showBackArrow follows the current
    // position rather than only the first value.
    LaunchedEffect(scrollState.value) {
        // showBackArrow is written here but never read below, so the IconButton stays visible at
        // every scroll position.
        showBackArrow = scrollState.value > 100
    }
    // Padding comes after size in the chain, so the 56 dp box keeps its size and the 16 dp start
    // and top padding leave a 40 by 40 dp area for the icon.
    IconButton(
        onClick = onBackClicked,
        modifier = Modifier
            .align(Alignment.TopStart)
            .size(56.dp)
            .padding(start = 16.dp, top = 16.dp)
    ) {
        // Gets a content description from the back-action string, so screen readers announce the
        // button.
        Image(
            painter = painterResource(DrawableIds.ic_arrow_left),
            contentDescription = stringResource(R.string.back_action_content_description)
        )
    }
}

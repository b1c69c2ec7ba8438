/*
 * Renders the details screen for an upcoming activity from a single UpcomingActivityDetailsState,
 * switching between a loading view and the full content. The full content is built with
 * ScrollableTopBarScaffold, which is given two title variants, a header, a circular back button
 * and a body. The body stacks the reservation sections in a fixed order. User actions do not
 * change state here; each is passed up through its own callback.
 */
package app.upcoming.ui

import androidx.compose.foundation.background
import theme.AppTypography
import theme.AppColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.voucher3.BookingStatus
import app.contact.items.ContactItem
import app.activity.details.UpcomingActivityDetailsState
import theme.Colors
import theme.Typography
import composables.scaffold.ScrollableTopBarScaffold

/**
 * Draws the title and subtitle over a 16:9 area that spans the full width, with the text pinned to
 * the bottom-left corner and colored with the primary background color.
 */
@Composable
fun LargeTopBarScrollableTitle(title: String, subtitle: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The height comes from the width, so a 360dp-wide screen gives a 202.5dp-tall box. The
        // text sits 16dp from the start edge and 24dp above the bottom of that box.
        Box(
            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
            contentAlignment = Alignment.BottomStart
        ) {
            Column(modifier = Modifier.padding(start = 16.dp, bottom = 24.dp)) {
                Text(
                    text = title,
                    style = AppTypography.title.copy(color = Colors.primaryBackground)
                )
                // The subtitle is always shown in upper case, whatever casing the state holds.
                // Kotlin's uppercase() does this with the invariant locale.
                Text(
                    text = subtitle.uppercase(),
                    modifier = Modifier.padding(top = 4.dp),
                    style = Typography.body2.copy(color = Colors.primaryBackground)
                )
            }
        }
        // Adds a fixed 10dp gap below the 16:9 box, so the whole large title is that much taller
        // than the box.
        Spacer(modifier = Modifier.height(10.dp))
    }
}

/**
 * Uses the same title style as the large title but in black instead of the primary background
 * color.
 */
@Composable
fun SmallTopBarTitle(title: String) {
    Text(
        text = title,
        style = AppTypography.title.copy(color = Color.Black)
    )
}

/**
 * Takes no internal state, so it redraws only when a new state or new callbacks are passed in.
 * Each button or contact tap calls the matching callback unchanged.
 */
@Composable
fun UpcomingActivityDetailsScreen(
    state: UpcomingActivityDetailsState,
    onBackButtonClicked: () -> Unit,
    onTicketButtonClicked: () -> Unit,
    onContactClicked: (ContactItem) -> Unit,
    onCancelReservationButtonClicked: () -> Unit,
    onCancelReservationTextButtonClicked: () -> Unit,
) {
    // The lambda's own parameter is used instead of state.isLoading. This keeps the content that
    // is fading out on its own branch while the switch animates.
    androidx.compose.animation.Crossfade(
        targetState = state.isLoading,
        label = "Screen Cross Fade Loading Animation"
    ) {
        if (it) {
            // The loading view still gets the back callback, so the user can leave before the data
            // arrives.
            UpcomingActivityDetailsLoading(onBackButtonClicked)
        } else {
            // The scaffold background is set through the trailing modifier, not by the screen's
            // content.
            ScrollableTopBarScaffold(
                largeTitle = { LargeTopBarScrollableTitle(title = state.title, subtitle = state.subtitle) },
                smallTitle = { SmallTopBarTitle(title = state.title) },
                headerStaticContent = { header(images = state.images, status = state.status) },
                navigationIcon = {
                    IconButton(
                        onClick = onBackButtonClicked,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .size(42.dp)
                            .background(
                                Colors.primaryBackground,
                                shape = CircleShape
                            )
                            .clip(CircleShape)
                    ) {
                        ScreenComposables.backIconLambda()
                    }
                },
                content = {
                    if (state.status == BookingStatus.PENDING) {
                        // This info block appears only when the status is PENDING. For any other
                        // status, the reservation details become the first item in the body.
                        UpcomingActivityDetailsPendingInfo(
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .padding(horizontal = 16.dp)
                        )
                    }
                    UpcomingActivityDetailsReservationDetails(
                        numberOfPeople = state.numberOfPeople,
                        startDate = state.startDate,
                        endDate = state.endDate,
                        cancellationDate = state.cancellationDate,
                        onTicketButtonClicked = onTicketButtonClicked,
                        modifier = Modifier.padding(top = 16.dp),
                    )
                    includedList(
                        includedExperiences = state.includedExperiences,
                        modifier = Modifier.padding(top = 16.dp),
                    )
                    UpcomingActivityDetailsContacts(
                        otherContacts = state.otherContacts,
                        onContactClicked = onContactClicked,
                        modifier = Modifier.padding(top = 16.dp)
                    )
                    UpcomingActivityDetailsLocation(
                        address = state.address,
                        coordinates = state.coordinates
                    )
                    UpcomingActivityDetailsCancellation(
                        onCancelButtonClicked = onCancelReservationButtonClicked,
                        onCancelTextButtonClicked = onCancelReservationTextButtonClicked,
                        modifier = Modifier.padding(vertical = 16.dp)
                    )
                }, modifier = Modifier.background(AppColors.screenBackground),
            )
        }
    }
}

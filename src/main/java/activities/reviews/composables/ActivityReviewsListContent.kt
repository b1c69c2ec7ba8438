/*
 * Draws a reviews list screen from one state object and hands every user action back to the caller
 * through callbacks. An outer scaffold holds an inner scaffold with an elevated top bar. The inner
 * body shows either a spinner or a lazy list with an optional rating header followed by the review
 * entries. The sort bottom sheet and the error dialog are placed in the outer scaffold, so they
 * overlay whichever body is on screen. Both are shown only while their state flags are set, so the
 * callers must clear those flags through the dismiss and confirm callbacks.
 */
package activities.reviews.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.resources2.StringIds
import activity.model2.ReviewSortType
import activity.reviews.ActivityReviewsListState
import theme.Colors
import theme.Typography

/**
 * The sheet state comes from the caller, but whether the sheet exists at all depends on
 * state.showSortTypesBottomSheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActivityReviewsListContent(
    state: ActivityReviewsListState,
    sheetState: SheetState,
    onCloseButtonClicked: () -> Unit,
    onSortButtonClicked: () -> Unit,
    onSortTypeSelected: (ReviewSortType) -> Unit,
    onSortTypoBottomSheetDismissRequested: () -> Unit,
    onScrollBottomReached: () -> Unit,
    onErrorConfirmButtonClick: () -> Unit,
) {
    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Colors.primaryBackground),
    ) { scaffoldPadding ->
        val padding = scaffoldPadding
        // The outer padding is applied here as a modifier, and the lambda below shadows it with
        // the inner scaffold's padding. That inner padding already accounts for the top bar, so
        // the content is not padded twice for the outer insets.
        Scaffold(
            modifier = Modifier
                .padding(paddingValues = padding)
                .fillMaxSize()
                .background(color = Colors.primaryBackground),
            topBar = {
                Surface(
                    tonalElevation = 1.dp,
                    shadowElevation = 2.dp,
                ) {
                    topBarContent(
                        title = state.title,
                        onCloseButtonClicked = onCloseButtonClicked,
                    )
                }
            },
        ) { scaffoldPadding ->
            val padding = scaffoldPadding
            // The whole-screen isLoading flag replaces the header and the list together. The
            // separate isLoadingReviews flag is passed to the list items instead, so loading more
            // reviews keeps the existing rows visible.
            when (state.isLoading) {
                true -> {
                    Box(
                        modifier = Modifier
                            .padding(paddingValues = padding)
                            .fillMaxWidth(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The explicit TopCenter alignment overrides the Box's Center content
                        // alignment. The spinner therefore sits 32 dp below the top bar rather
                        // than in the middle of the screen.
                        CircularProgressIndicator(
                            modifier = Modifier
                                .align(alignment = Alignment.TopCenter)
                                .padding(top = 32.dp)
                                .size(size = 48.dp),
                            color = Colors.primary500,
                            trackColor = Colors.primary50,
                        )
                    }
                }

                false -> {
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues = padding)
                            .background(color = Colors.primaryBackground),
                        contentPadding = PaddingValues(bottom = 16.dp),
                    ) {
                        // The header needs both values. If either rating or reviewCount is null,
                        // the list starts directly with the review entries.
                        if (state.rating != null && state.reviewCount != null) {
                            item {
                                ActivityReviewsListHeaderContent(
                                    averageRating = state.rating,
                                    totalNumRatings = state.reviewCount,
                                    ratings = state.ratings,
                                )
                            }
                        }

                        // The review entries are added to the same lazy list scope as the header,
                        // so both scroll together. The sort callback and the bottom-reached
                        // callback are passed through unchanged.
                        getActivityReviewsListItems(
                            isLoading = state.isLoadingReviews,
                            sort = state.sort,
                            reviews = state.reviews,
                            onSortButtonClicked = onSortButtonClicked,
                            onScrollBottomReached = onScrollBottomReached,
                        )
                    }
                }
            }
        }

        // The sheet has no drag handle and square corners. It closes only when the caller clears
        // the flag, for example in response to the dismiss request.
        if (state.showSortTypesBottomSheet) {
            ModalBottomSheet(
                onDismissRequest = onSortTypoBottomSheetDismissRequested,
                sheetState = sheetState,
                shape = RectangleShape,
                containerColor = Colors.primaryBackground,
                dragHandle = null,
            ) {
                sortBottomSheetContent(
                    sort = state.sort,
                    sortTypes = state.sortTypes,
                    onSortTypeSelected = onSortTypeSelected,
                )
            }
        }

        // The dialog animates in and out with hasError. It stays up until the caller resets that
        // flag, normally from the confirm callback.
        AnimatedVisibility(visible = state.hasError) {
            VoucherListApiLoadErrorDialog(
                onConfirmClick = onErrorConfirmButtonClick,
            )
        }
    }
}

/**
 * The confirm action is a clickable Text rather than a button component. onConfirmClick is the
 * only path out of this dialog, because back presses and outside taps are turned off.
 */
@Composable
private fun VoucherListApiLoadErrorDialog(
    onConfirmClick: () -> Unit,
) {
    // Dismissal is only possible through the confirm button.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            Text(
                text = stringResource(StringIds.ok),
                modifier = Modifier
                    .clickable(onClick = { onConfirmClick() }),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Typography.buttonAndLinks,
            )
        },
        title = { Text(text = stringResource(StringIds.side_menu_boxes)) },
        text = { Text(text = stringResource(StringIds.error_unexpected_network)) },
        shape = RoundedCornerShape(size = 4.dp),
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    )
}

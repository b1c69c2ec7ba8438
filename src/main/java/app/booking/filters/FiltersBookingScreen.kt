/*
 * Renders a full-screen booking filter modal in Compose: a top bar with a close action, a lazy
 * list that routes each Section subtype to its own section composable, and a bottom bar with clear
 * and apply buttons plus an optional warning banner. FiltersBookingScreen owns the list scroll
 * state and a coroutine scope. The list and the clear button share them, so clearing also scrolls
 * back to the first section. All state arrives as parameters and every user action leaves through
 * callbacks. An expired session hides both the warning banner and the loading overlay and shows a
 * dialog instead.
 */
package app.booking.filters

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.filters.ui.GenericFilterSection
import app.filters.ui.PersonCountFilterSection
import app.filters.ui.SortFilterSection
import app.filters.ui.TripAdvisorFilterSection
import app.option.Section
import app.compose.composables.LoadingDots
import app.compose.composables.PrimaryButton
import app.compose.composables.PrimaryTextButton
import app.compose.composables.CenteredTitleTopAppBar
import app.errors.ErrorBarMessage
import app.compose.composables.TopAppBarWithRightAction
import theme.AppColors
import app.resources2.StringIds
import app.resources2.DrawableIds
import activities.list.items.SessionExpiredDialog
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import theme.Colors
import theme.Typography

@Composable
fun FilterBookingBottomBar(
    showWarning: Boolean,
    onClearButtonClick: () -> Unit,
    onApplyButtonClick: () -> Unit,
) = Column {
    // The false branch emits nothing, so the column then holds only the button surface.
    when (showWarning) {
        true ->
            Box {
                ErrorBarMessage(
                    icon = DrawableIds.ic_warning_triangle_error,
                    code = StringIds.GE001,
                    initiallyVisible = true,
                )
            }

        false -> Unit
    }
    // The shadowed surface keeps the button row visible as a separate bar above the content it
    // overlaps.
    Surface(shadowElevation = 5.dp) {
        // SpaceBetween puts clear at the start edge and apply at the end edge of the full-width
        // row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            PrimaryTextButton(
                text = stringResource(StringIds.filter_online_categories_modal_clear_btn),
                onClick = onClearButtonClick
            )
            PrimaryButton(
                text = stringResource(StringIds.filter_online_categories_modal_apply_btn),
                onClick = onApplyButtonClick,
            )
        }
    }
}

@Composable
fun FilterBookingTopBar(onCloseButtonClick: () -> Unit) {
    // Uses the typography's subtitle style for the title and a close icon as the right action,
    // which calls onCloseButtonClick.
    TopAppBarWithRightAction(
        titleId = StringIds.filter_online_categories_modal_title,
        iconId = DrawableIds.ic_close,
        titleStyle = Typography.subtitle,
        onActionClicked = onCloseButtonClick
    )
}

/**
 * The four values of onFilterOptionClick are passed unchanged to every section composable, so
 * their meaning is set there; this screen only forwards them.
 */
@Composable
fun FiltersBookingScreen(
    filtersSection: ImmutableList<Section>,
    isLoading: Boolean,
    showBottomBar: Boolean,
    isSessionExpired: Boolean,
    onFilterOptionClick: (String, String?, Boolean, Boolean) -> Unit,
    onExpandedButtonClicked: (String) -> Unit,
    onClearButtonClick: () -> Unit,
    onApplyButtonClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
    onSessionExpiredClicked: () -> Unit,
) = Surface {
    // The remembered scroll state survives recomposition and is shared by the LazyColumn and the
    // clear callback below.
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // The bottom bar is always shown; showBottomBar only drives the warning, e.g. showBottomBar
    // true with isSessionExpired false shows the banner, while true with true hides it. Clear
    // first runs the caller's callback and then launches a scroll to item 0 in the remembered
    // scope.
    Scaffold(
        topBar = { FilterBookingTopBar(onCloseButtonClick = onCloseButtonClick) },
        bottomBar = {
            FilterBookingBottomBar(
                showWarning = showBottomBar && !isSessionExpired,
                onClearButtonClick = {
                    onClearButtonClick()
                    scope.launch { listState.scrollToItem(0) }
                },
                onApplyButtonClick = onApplyButtonClick
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .background(AppColors.background)
        ) {
            Box {
                // With wrapContentHeight the list takes only the height its sections need inside
                // the padded column.
                LazyColumn(modifier = Modifier.wrapContentHeight(), state = listState) {
                    // Using the section itself as contentType makes each distinct section value
                    // its own type, so item reuse only happens between equal sections. No key is
                    // given, so items are tracked by position. Sections that match no branch
                    // render nothing.
                    items(
                        items = filtersSection,
                        contentType = { section -> section }
                    ) { section ->
                        when (section) {
                            is Section.SortSection -> SortFilterSection(
                                section = section,
                                onOptionClicked = onFilterOptionClick,
                                onExpandedButtonClicked = onExpandedButtonClicked
                            )

                            is Section.TripAdvisorSection -> TripAdvisorFilterSection(
                                section = section,
                                onOptionClicked = onFilterOptionClick,
                                onExpandedButtonClicked = onExpandedButtonClicked
                            )

                            is Section.PersonCountSection -> PersonCountFilterSection(
                                section = section,
                                onOptionClicked = onFilterOptionClick,
                                onExpandedButtonClicked = onExpandedButtonClicked
                            )

                            is Section.GenericSection -> GenericFilterSection(
                                section = section,
                                onOptionClicked = onFilterOptionClick,
                                onExpandedButtonClicked = onExpandedButtonClicked
                            )

                            else -> Unit
                        }
                    }
                }
            }
        }
    }
    // Dimmed overlay with loading indicator on top of the whole screen
    if (isLoading && !isSessionExpired) {
        // Drawn after the Scaffold in the same Surface, so it stacks above it. The 0.4 alpha
        // background tint lets the filters show through while the dots are centred.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable(enabled = false) {}
                .background(AppColors.background.copy(alpha = 0.4f)),
            contentAlignment = Alignment.Center
        ) { LoadingDots() }
    }

    // Checked independently of isLoading, so the dialog appears even while loading; both the
    // overlay and the warning are already suppressed in that case.
    if (isSessionExpired) {
        SessionExpiredDialog(onConfirmation = onSessionExpiredClicked)
    }
}

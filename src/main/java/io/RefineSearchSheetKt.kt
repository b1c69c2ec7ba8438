/*
 * Draws a refine-search panel that slides down from the top of the screen over a dimmed scrim.
 * Both are shown and hidden together by SearchSheetState.showSheet. The scrim and the panel are
 * sibling animated layers in one full-size Box, so the panel draws above the scrim. The composable
 * keeps no state of its own: every tap goes back through a callback on the state object. The
 * location row always shows, while the date row needs both a date callback and a default string
 * id.
 */
package io

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.composables.PrimaryButton
import androidx.compose.foundation.clickable
import app.resources2.DrawableIds
import app.resources2.StringIds
import theme.Colors
import theme.Typography

// Sheet that slides in from the top over a dimmed scrim.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RefineSearchSheet(
    data: SearchSheetState
) {
    // Later children draw above earlier ones, so the panel covers the scrim. The full-size Box
    // lets the scrim span the screen while the panel is pinned to the top center.
    Box(modifier = Modifier.fillMaxSize()) {
        AnimatedVisibility(
            visible = data.showSheet,
            enter = fadeIn(animationSpec = tween(50)),
            exit = fadeOut(animationSpec = tween(50, 200)),
            label = "Refine Search Scrim Background"
        ) {
            // A tap on the dimmed area calls the same close callback as the app bar's close icon.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color.Black.copy(alpha = 0.33f))
                    .clickable(onClick = data.onCloseButtonClicked)
            )
        }
        // Offsets of -fullHeight start and end the panel exactly its own height above the top
        // edge. For example, a 400 px panel slides from y = -400 to 0 on enter and back on exit.
        AnimatedVisibility(
            visible = data.showSheet,
            modifier = Modifier.align(Alignment.TopCenter),
            enter =
            fadeIn() +
                    slideInVertically(
                        initialOffsetY = { fullHeight -> -fullHeight }
                    ),
            exit =
            fadeOut() +
                    slideOutVertically(
                        targetOffsetY = { fullHeight -> -fullHeight }
                    ),
            label = "Refine Search Sheet"
        ) {
            // Only the top corners are zeroed, so the panel sits flush against the screen top and
            // keeps rounded bottom corners.
            Surface(
                shape = MaterialTheme.shapes.large.copy(
                    topStart = CornerSize(0.dp),
                    topEnd = CornerSize(0.dp)
                ),
                color = Colors.primaryBackground
            ) {
                Column(
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    Surface(shadowElevation = 4.dp) {
                        // The title and close-icon content come from RefineSearchSheetSingletons
                        // and are passed in unchanged.
                        CenterAlignedTopAppBar(
                            title = RefineSearchSheetSingletons.titleComposable,
                            modifier = Modifier.fillMaxWidth(),
                            actions = {
                                IconButton(
                                    onClick = { data.onCloseButtonClicked() },
                                    content = RefineSearchSheetSingletons.closeIconComposable
                                )
                            }
                        )
                    }
                    // When location is null, the subtitle falls back to the resource id supplied
                    // in locationDefault.
                    RefineSearchInput(
                        iconRes = DrawableIds.ic_pin_location_primary,
                        title = stringResource(StringIds.refine_search_location),
                        subtitle = data.location ?: stringResource(data.locationDefault),
                        onClick = { data.onLocationInputClicked() },
                        modifier = Modifier.padding(top = 32.dp)
                    )
                    // Copying these into locals lets the null check below smart-cast them, which
                    // the compiler may not allow on the state's own properties.
                    val date = data.date
                    val dateDefault = data.dateDefault
                    val onDateInputClicked = data.onDateInputClicked
                    // If either the callback or the default id is null, the date row is left out
                    // entirely.
                    if(onDateInputClicked != null && dateDefault != null)
                    RefineSearchInput(
                        iconRes = DrawableIds.ic_calendar_24,
                        title = stringResource(StringIds.refine_search_date),
                        subtitle = date ?: stringResource(dateDefault),
                        onClick = { onDateInputClicked() },
                        modifier = Modifier.padding(top = 32.dp),
                        color = Colors.primary500
                    )
                    PrimaryButton(
                        text = stringResource(StringIds.refine_search_submit),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .padding(vertical = 16.dp),
                        onClick = { data.onShowResultsButtonClicked() },
                    )
                }
            }
        }
    }
}

/**
 * Renders one tappable input row: a title, an icon with a subtitle, and a divider underneath. The
 * default Color.Unspecified tint draws the icon in its own colors, as the location row does.
 */
@Composable
private fun RefineSearchInput(
    iconRes: kotlin.Int,
    title: kotlin.String,
    subtitle: kotlin.String,
    onClick: kotlin.Function0<kotlin.Unit>,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified
) {
    // The caller's modifier comes first, so its top padding lies outside the horizontal padding
    // and outside the clickable area.
    Column(
        modifier = modifier.fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickable(
                onClick = { onClick() },
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            style = Typography.body1.copy(color = Colors.body),
        )
        // The Row's own clickable is nested inside the Column's clickable. Taps on the icon or
        // subtitle are handled by the Row, and taps elsewhere in the Column by the Column, but
        // both call the same onClick.
        Row(
            modifier = Modifier.padding(top = 8.dp)
                .clickable(
                    onClick = onClick,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description because the title text already labels the row.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                tint = color,
            )
            Text(
                text = subtitle,
                modifier = Modifier.padding(start = 8.dp),
                style = Typography.h5,
            )
        }
        Divider(
            modifier = Modifier.padding(top = 8.dp),
            color = Colors.neutrals100
        )
    }
}

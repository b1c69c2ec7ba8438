/*
 * Draws the top app bar for an activities list or map screen from one RefineSearchTopBarData value
 * and four click callbacks. ActivitiesListAndMapTopBar wraps a Material3 TopAppBar in a shadowed
 * surface and hands data fields to private composables: a pill-shaped title with location and
 * optional date, a back button, and trailing favourite and info actions. The data's enabled flag
 * gates the title click and both action buttons. Retail mode removes the actions entirely. Icons
 * come from TopAppBarComposables lambdas.
 */
package activities.topbar

import androidx.compose.animation.AnimatedContent
import theme.AppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import modifiers.appClickable
import theme.Colors
import theme.Typography

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ActivitiesListAndMapTopBar(
    data: RefineSearchTopBarData,
    onBackClick: () -> Unit = {},
    onTitleClick: () -> Unit = {},
    onFavouriteClick: () -> Unit = {},
    onInfoClick: () -> Unit = {}
    ) {

    Surface(
        modifier = Modifier
            .wrapContentHeight(Alignment.CenterVertically),
        color = Colors.primaryBackground,
        tonalElevation = 0.dp,
        shadowElevation = 8.dp
    ) {
        // The column paints white over the surface's primaryBackground, and the app bar container
        // is transparent, so white is the colour that shows behind the bar.
        Column(
            Modifier
                .fillMaxWidth()
                .background(Color.White),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopAppBar(
                title = {
                    TopBarTitle(
                        data.isEnabled,
                        data.location,
                        data.locationLabel,
                        data.date,
                        data.dateLabel,
                        onClick = onTitleClick
                    )
                },
                navigationIcon = {
                    BackButton(onBackClick)
                },
                actions = {
                    if (!data.isInRetailMode) {
                        TopBarActions(
                            data.isEnabled,
                            data.hasFavourites,
                            data.isFavouritesEnabled,
                            onFavouriteClick = onFavouriteClick,
                            onInfoClick = onInfoClick)
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
            )
        }
    }
}

@Composable
private fun BackButton(onClick: () -> Unit) {
    IconButton(onClick = { onClick() }) {
        TopAppBarComposables.navIconLambda()
    }
}

@Composable
private fun TopBarActions( enabled: Boolean, hasFavourites: Boolean,    favouritesEnabled: Boolean, onFavouriteClick: () -> Unit, onInfoClick: () -> Unit) {
    // favouritesEnabled decides whether the button exists at all, while enabled only decides
    // whether it reacts. With favouritesEnabled true and enabled false, the button is visible but
    // disabled.
    if (favouritesEnabled) {
        IconButton(onClick = onFavouriteClick, enabled = enabled) {
            // Changes to hasFavourites animate between the two icon states. The content scope
            // (this) is passed on so the icon lambda can use it.
            AnimatedContent(
                targetState = hasFavourites,
                label = "Activities List Stay Favorites Animation"
            ) { isFavourite ->
                TopAppBarComposables.favouriteToggleLambda(this, isFavourite)
            }
        }
    }

    IconButton(onClick = onInfoClick, enabled = enabled) {
        TopAppBarComposables.infoIconLambda()

    }
}


@Composable
private fun TopBarTitle(enabled: Boolean, location: String?, locationLabel: Int, date: String?, dateLabel: Int?, onClick: () -> Unit) {
    // IntrinsicSize.Max lets the VerticalDivider stretch to the height of the taller text.
    // Clipping to CircleShape before appClickable keeps the ripple inside the pill. Padding comes
    // after the click modifier, so the padded area is also tappable.
    Row(
        modifier = Modifier
            .height(IntrinsicSize.Max)
            .background(AppColors.titleBackground, CircleShape)
            .clip(CircleShape)
            .appClickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            // A blank location falls back to the label resource
            text = location.takeIf { !it.isNullOrBlank() } ?: stringResource(id = locationLabel),
            maxLines = 1,
            style = Typography.body2.copy(color = Colors.primary500),

            )
        // The date segment depends only on dateLabel. A date with a null dateLabel is never shown.
        // Unlike location, an empty date string is displayed as is, because only null falls back
        // to the label.
        if(dateLabel != null) {
            VerticalDivider(
                color = AppColors.divider,
                thickness = 1.dp,
                modifier = Modifier.padding(start = 8.dp)
            )
            // Only this text ellipsizes. The location text is limited to one line with the default
            // overflow.
            Text(
                text = date ?: stringResource(id = dateLabel),
                modifier = Modifier.padding(start = 8.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = Typography.body2.copy(color = Colors.primary500),
            )
        }
    }
}

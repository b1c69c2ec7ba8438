/*
 * Builds a vertical list of tappable option rows, where each row appears only when its Boolean
 * flag is true. TaltaRaOptions picks which rows to show and passes each click callback through
 * unchanged. Four private wrappers each choose an icon and a title/subtitle string pair.
 * TaltaRaOption draws the shared row layout and a divider below it. Rows always appear in the
 * order of the if-statements (ticket, explore, favorites, exchange), not the order in which the
 * helpers are declared.
 */
package ui.voucher.options

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.resources2.StringIds
import androidx.compose.foundation.clickable
import theme.Colors
import theme.Typography

@Composable
fun TaltaRaOptions(
    showViewTicket: Boolean,
    showExploreActivities: Boolean,
    showViewFavorites: Boolean,
    showExchange: Boolean,
    onTicketOptionClicked: () -> Unit,
    onExploreActivitiesButtonClicked: () -> Unit,
    onViewFavoritesButtonClicked: () -> Unit,
    onExchangeButtonClicked: () -> Unit
) {
    // If every flag is false, this column stays empty and draws nothing, not even a divider.
    Column(modifier = Modifier.fillMaxWidth()) {
        if (showViewTicket) TaltaRaViewTicketOption(onTicketOptionClicked)
        if (showExploreActivities) TaltaRaExploreActivitiesOption(onExploreActivitiesButtonClicked)
        if (showViewFavorites) TaltaRaViewFavoritesOption(onViewFavoritesButtonClicked)
        if (showExchange) TaltaRaExchangeOption(onExchangeButtonClicked)
    }
}

/**
 * Each wrapper resolves its strings with stringResource here, so TaltaRaOption receives plain text
 * and never sees resource ids.
 */
@Composable
private fun TaltaRaViewTicketOption(onClick: () -> Unit) {
    TaltaRaOption(
        icon = DrawableIds.ic_pass,
        title = stringResource(StringIds.box_options_viewPass_item_title),
        subtitle = stringResource(StringIds.box_options_viewPass_item_subtitle),
        onClick = onClick
    )
}

@Composable
private fun TaltaRaExchangeOption(onClick: () -> Unit) {
    TaltaRaOption(
        icon = DrawableIds.ic_exchange_box_options,
        title = stringResource(StringIds.box_options_exchange_item_title),
        subtitle = stringResource(StringIds.box_options_exchange_item_subtitle),
        onClick = onClick
    )
}

@Composable
private fun TaltaRaViewFavoritesOption(onClick: () -> Unit) {
    TaltaRaOption(
        icon = DrawableIds.ic_favourite_heart_filled,
        title = stringResource(StringIds.box_options_favourites_item_title),
        subtitle = stringResource(StringIds.box_options_favourite_item_subtitle),
        onClick = onClick
    )
}

@Composable
private fun TaltaRaExploreActivitiesOption(onClick: () -> Unit) {
    TaltaRaOption(
        icon = DrawableIds.ic_search_enabled,
        title = stringResource(StringIds.box_options_find_experience_title),
        subtitle = stringResource(StringIds.box_options_find_experience_subtitle),
        onClick = onClick
    )
}

/**
 * Lays out one option as a 70dp-high row: a 70dp square icon cell, then a text column taking the
 * remaining width.
 */
@Composable
private fun TaltaRaOption(
    @DrawableRes icon: Int,
    title: String,
    subtitle: String,
    onClick: () -> Unit
) {
    // The clickable modifier sits on the Row, so a tap anywhere on the 70dp row, icon or text,
    // calls the same onClick.
    Row(
        modifier = Modifier
            .height(70.dp)
            .background(Color.LightGray, RectangleShape)
            .clickable(onClick = onClick)
    ) {
        Box(
            modifier = Modifier.size(70.dp)
        ) {
            // The title doubles as the image's content description, so accessibility services
            // announce the icon with the row's title.
            Image(
                painter = painterResource(icon),
                contentDescription = title,
                modifier = Modifier
                    .align(Alignment.Center),
                contentScale = ContentScale.FillWidth
            )
        }
        // weight(1f) gives this column the width left after the 70dp icon cell. spacedBy with
        // CenterVertically keeps title and subtitle 4dp apart and centres them together within the
        // row height.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .padding(vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(space = 4.dp, alignment = Alignment.CenterVertically)
        ) {
            Text(
                text = title,
                style = Typography.body1Bold,
            )
            // The subtitle is capped at two lines, and its 48dp end padding stops it running to
            // the row's right edge.
            Text(
                text = subtitle,
                modifier = Modifier.padding(end = 48.dp),
                maxLines = 2,
                style = Typography.body1.copy(color = Colors.icons),
            )
        }
    }
    // The Divider is emitted after the Row into the caller's Column, so every visible option,
    // including the last, is followed by a line.
    Divider()
}

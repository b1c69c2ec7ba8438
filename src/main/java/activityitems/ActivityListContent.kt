/*
 * Turns a SearchResultsState2 into the activity list screen. Either a LazyColumn is shown, with
 * each row picked per ActivityListItem subtype by ActivityListRow, or the empty-results prompt is
 * shown, and the filter/map button floats above both. Every tap goes back to a callback of the
 * state, and the screen keeps nothing of its own beyond the list's scroll state. Two effects steer
 * the list: one jumps to the top when the state asks, and one asks for the next page when the last
 * row shows. Cards, section titles, banners and the CMS banner are drawn by the private helpers
 * below.
 */
package activityitems

import activities.list.items.ActivityListCard
import activities.list.items.ActivityListEmpty
import activities.list.items.FilterAndMapActionButton
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.activitylist.ActivityListItem
import app.activitylist.Listing
import app.activitylist.SearchResultsState2
import app.cms.config.DismissibleBanner
import app.compose.composables.LoadingDots
import app.compose.composables.PrimaryTextButton
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.tabs.ActivityListStayTab
import app.util.replaceKeyValue
import theme.Colors
import theme.Typography
import theme.fromHex

/**
 * The body of an activity-list tab (stay tabs and the non-stay list): the rows of [viewState]
 * (activity cards, section titles, extra-night and Plus banners, "show more" buttons, the refine-
 * search banner and the loading row), the no-results prompt when the list is empty, and the
 * floating filter/map button. Reaching the last row asks for the next page.
 */
@Composable
fun ActivityListContent(viewState: SearchResultsState2) {
    // Remembered across recompositions, so the scroll position survives a new item list; both
    // effects below read and move this one state.
    val listState = rememberLazyListState()

    // Keyed on the flag, so the jump runs when the flag turns true, not on every recomposition;
    // while it stays true, later item changes do not scroll again until it goes false and back.
    LaunchedEffect(viewState.shouldScrollToTop) {
        if (viewState.shouldScrollToTop) listState.scrollToItem(0)
    }

    // The next page is asked for once the last row becomes visible.
    val isBottomReached by remember(listState) {
        // derivedStateOf is recomputed on every scroll frame but only notifies readers when the
        // Boolean changes, so the effect below is not restarted while scrolling.
        derivedStateOf {
            val lastVisible = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
            val total = listState.layoutInfo.totalItemsCount
            // Before the first layout total is 0, so this is false. The count includes the leading
            // and trailing spacers, so the last index belongs to the 72.dp spacer. With 10
            // activity rows total is 12, and the request fires when index 11 is visible. If
            // everything fits on screen, this is true at once.
            total > 0 && lastVisible == total - 1
        }
    }
    LaunchedEffect(isBottomReached) {
        // Runs once per false-to-true change; another page is asked for only after the last row
        // leaves the screen and comes back, or after the item count grows and the last index
        // moves.
        if (isBottomReached) viewState.onScrollBottomReached()
    }

    Box(modifier = Modifier.fillMaxSize()) {
        // The prompt shows only once loading is over; while a first page loads with no items, the
        // LazyColumn is drawn instead, holding just its two spacers.
        if (viewState.items.isEmpty() && !viewState.isLoading) {
            ActivityListEmpty(
                title = viewState.noResultsPromptData.title,
                message = viewState.noResultsPromptData.message,
                buttonText = viewState.noResultsPromptData.buttonText,
                refineSearchCount = viewState.filtersSelectedCount,
                onRefineSearchButtonClicked = viewState.noResultsPromptData.onButtonClicked,
                onFilterButtonClicked = viewState.onFilterButtonClicked,
            )
        } else {
            LazyColumn(
                state = listState,
                modifier = Modifier
                    .fillMaxSize()
                    .background(Colors.secondaryBackground),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // Under spacedBy(16.dp), even a zero-height row gets 16.dp after it, so the first
                // real row starts 16.dp below the top.
                item { Spacer(Modifier.height(0.dp)) }
                // The whole state goes to each row so that the row can reach the state's flags and
                // callbacks.
                items(viewState.items) { item ->
                    ActivityListRow(item, viewState)
                }
                // Room for the floating filter/map button over the last row.
                item { Spacer(Modifier.height(72.dp)) }
            }
        }

        // Retail mode has no map; the button then offers filters only.
        FilterAndMapActionButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 16.dp),
            visible = !viewState.isLoading,
            filterCount = viewState.filtersSelectedCount,
            onFilterButtonClicked = viewState.onFilterButtonClicked,
            onMapButtonClicked = if (viewState.isInRetailMode) viewState.onFilterButtonClicked else viewState.onMapButtonClicked,
        )
    }
}

/** Fills the {brand} placeholder of the Plus texts, as ActivityListEmpty does. */
private const val BRAND = "Acme"

@Composable
private fun ActivityListRow(item: ActivityListItem, viewState: SearchResultsState2) {
    // The favourite button needs both the feature flag and non-retail mode; the three activity
    // kinds share one card and differ only in the subtype that carries the listing.
    val showFavorite = viewState.isFavouritesEnabled && !viewState.isInRetailMode
    when (item) {
        is ActivityListItem.DefaultActivity ->
            ActivityCard(item.activity, showFavorite, { viewState.onActivityClicked(item.rawActivity) }, { viewState.onActivityFavoriteClicked(item.rawActivity.id) })

        is ActivityListItem.MelveToItem.MelveToActivity ->
            ActivityCard(item.activity, showFavorite, { viewState.onActivityClicked(item.rawActivity) }, { viewState.onActivityFavoriteClicked(item.rawActivity.id) })

        is ActivityListItem.MelveToItem.PlusActivity ->
            ActivityCard(item.activity, showFavorite, { viewState.onActivityClicked(item.rawActivity) }, { viewState.onActivityFavoriteClicked(item.rawActivity.id) })

        is ActivityListItem.RefineSearchBanner -> RefineSearchBannerRow(
            banner = item.data,
            onActionClicked = viewState.onRefineSearchBannerActionClicked,
            onCloseClicked = { viewState.onRefineSearchBannerDismissClicked(item.data.id, item.data.dismissDuration) },
        )

        is ActivityListItem.ViewMoreButton -> Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            // The label depends on the tab: the extra-nights tab gets its own text and every other
            // tab gets the Plus text; the click reports that tab back.
            PrimaryTextButton(
                text = stringResource(
                    if (item.tab == ActivityListStayTab.MelveTo) StringIds.extra_nights_show_more else StringIds.plus_all_tab_show_more
                ),
                onClick = { viewState.onViewMoreClicked(item.tab) },
            )
        }

        // The loading row while the next page is requested.
        ActivityListItem.DividerItem -> Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            contentAlignment = Alignment.Center,
        ) { LoadingDots() }

        // Title of the extra-nights section and of the extra-nights tab.
        is ActivityListItem.MelveToItem.IncludedExtraNightSectionTitle -> SectionTitle(
            title = stringResource(StringIds.extra_nights_list_title),
            message = stringResource(StringIds.extra_nights_list_teaser)
                .replaceKeyValue("number_of_nights", item.includedNights.toString()),
        )

        // Same title as the section row above but with no teaser line, so SectionTitle draws a
        // single Text.
        ActivityListItem.MelveToItem.MelveToHeaderItem -> SectionTitle(
            title = stringResource(StringIds.extra_nights_list_title),
            message = null,
        )

        // Title of the Plus section and of the Plus tab.
        ActivityListItem.MelveToItem.MelveToFooterItem -> SectionTitle(
            title = stringResource(StringIds.plus_all_tab_plus_intro_title).replaceKeyValue("brand", BRAND),
            message = stringResource(StringIds.plus_all_tab_plus_intro_text).replaceKeyValue("brand", BRAND),
        )

        ActivityListItem.MelveToItem.MelveToCtaItem -> SectionTitle(
            title = stringResource(StringIds.plus_intro_title).replaceKeyValue("brand", BRAND),
            message = stringResource(StringIds.plus_intro_text).replaceKeyValue("brand", BRAND),
        )

        // The space that opens a new section.
        ActivityListItem.MelveToItem.MelveToEmptyStateItem -> Spacer(Modifier.height(8.dp))

        // The extra-nights tip and the Plus banner: their action opens the matching tab, the
        // close button dismisses them.
        ActivityListItem.MelveToItem.MelveToTipItem -> InfoBanner(
            title = stringResource(StringIds.extra_night_banner_title),
            message = stringResource(StringIds.extra_night_banner_message),
            action = stringResource(StringIds.extra_night_popup_button),
            onClick = { viewState.onBannerActionClicked(item) },
            onCloseClicked = { viewState.onBannerDismissClicked(item) },
        )

        // Unlike the tip banner, both texts here fill the brand placeholder; the item itself goes
        // to the callbacks so that the state can tell the two banners apart.
        ActivityListItem.MelveToItem.MelveToDividerItem -> InfoBanner(
            title = stringResource(StringIds.plus_all_tab_plus_intro_title).replaceKeyValue("brand", BRAND),
            message = stringResource(StringIds.plus_all_tab_plus_promo_text).replaceKeyValue("brand", BRAND),
            action = stringResource(StringIds.plus_all_tab_plus_link_text),
            onClick = { viewState.onBannerActionClicked(item) },
            onCloseClicked = { viewState.onBannerDismissClicked(item) },
        )
    }
}

@Composable
private fun ActivityCard(activity: Listing, showFavorite: Boolean, onClick: () -> Unit, onFavoriteClicked: () -> Unit) {
    // Cards get their 16.dp side inset here because the list has none; section titles and banners
    // add the same inset themselves.
    Box(modifier = Modifier.padding(horizontal = 16.dp)) {
        ActivityListCard(
            isSelected = false,
            activity = activity,
            showFavoriteButton = showFavorite,
            onClick = onClick,
            onFavoriteButtonClicked = onFavoriteClicked,
        )
    }
}

@Composable
private fun SectionTitle(title: String, message: String?) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(text = title, style = Typography.sectionTitles.copy(color = Colors.titlesHeadings))
        // message is null only for the extra-nights header row.
        if (message != null) {
            Text(text = message, style = Typography.body1.copy(color = Colors.body))
        }
    }
}

@Composable
private fun InfoBanner(title: String, message: String, action: String, onClick: () -> Unit, onCloseClicked: () -> Unit) {
    // The first padding insets the banner from the screen edge; background and border are drawn
    // inside that, and the last padding insets the text. It has no end padding because the close
    // button brings its own touch area.
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .background(Colors.primaryBackground, RoundedCornerShape(8.dp))
            .border(1.dp, Colors.neutrals100, RoundedCornerShape(8.dp))
            .padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives the text column all the width left after the close button, so long
        // messages wrap instead of pushing the button off.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(text = title, style = Typography.body1Bold.copy(color = Colors.titlesHeadings))
            Text(text = message, style = Typography.body1.copy(color = Colors.body))
            PrimaryTextButton(text = action, onClick = onClick)
        }
        IconButton(onClick = onCloseClicked) {
            Icon(painter = painterResource(DrawableIds.ic_close), contentDescription = null, tint = Colors.icons)
        }
    }
}

/**
 * The CMS refine-search banner: its colours come as strings and fall back to the theme when they
 * do not parse; the action opens the refine search, the close button dismisses it for the banner's
 * dismiss duration.
 */
@Composable
private fun RefineSearchBannerRow(banner: DismissibleBanner, onActionClicked: () -> Unit, onCloseClicked: () -> Unit) {
    // One shape is shared by the background and the border so that their corners match.
    val shape = RoundedCornerShape(8.dp)
    Row(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .background(Color.fromHex(banner.backgroundColor, Colors.primaryBackground), shape)
            .border(1.dp, Color.fromHex(banner.borderColor, Colors.neutrals100), shape)
            .padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(text = banner.title, style = Typography.body1Bold.copy(color = Color.fromHex(banner.titleTextColor, Colors.titlesHeadings)))
            Text(text = banner.description, style = Typography.body1.copy(color = Color.fromHex(banner.descriptionTextColor, Colors.body)))
            // showAction hides only the button; the title, description and close button always
            // show.
            if (banner.showAction) {
                PrimaryTextButton(text = banner.action, onClick = onActionClicked)
            }
        }
        // The close callback built in ActivityListRow adds the banner id and dismiss duration, so
        // this row only reports the tap.
        IconButton(onClick = onCloseClicked) {
            Icon(painter = painterResource(DrawableIds.ic_close), contentDescription = null, tint = Colors.icons)
        }
    }
}

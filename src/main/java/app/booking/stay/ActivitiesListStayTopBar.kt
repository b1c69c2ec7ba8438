/*
 * Draws the top bar of the stay activity list: a shadowed surface holding a refine-search bar
 * above a scrollable tab row. The bar's fields and click callbacks all come from one
 * SearchResultsState.Stay value. Tab selection is not stored here: the caller passes the selected
 * tab in and receives taps through onSelectedTabChanged.
 */
package app.booking.stay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SecondaryScrollableTabRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.activitylist.SearchResultsState
import app.tabs.ActivityListStayTab
import theme.AppTypography
import app.graphics.ThemeColors
import activities.topbar.ActivitiesListAndMapTopBar
import activities.topbar.RefineSearchTopBarData
import app.util.takeIfTrue as ifTrue
import app.util.orDefault

/**
 * Fixed Stay state built from positional arguments; its four trailing arguments are empty lambdas,
 * so its callbacks do nothing.
 */
private val defaultTopBarData = SearchResultsState.Stay(
	false,
	"Paris",
	7587,
	"14, May 2024",
	null,
	false,
	true,
	{},
	{},
	{},
	{},
)

/**
 * Stateless, so the highlighted tab changes only when the caller updates selectedTab from
 * onSelectedTabChanged.
 */
@Composable
fun ActivityListStayTopBar(
	topBarData: SearchResultsState.Stay,
	selectedTab: ActivityListStayTab,
	tabs: List<ActivityListStayTab>,
	onSelectedTabChanged: (ActivityListStayTab) -> Unit,
) {
	Surface(modifier = Modifier.wrapContentHeight(Alignment.Top), color = ThemeColors.topBarColor, shadowElevation = 8.dp) {
		Column(modifier = Modifier.fillMaxWidth().background(Color.White)) {
			// isEnabled is the inverse of isLoading, so the bar is disabled while results load,
			// and a null location is shown as an empty string.
			ActivitiesListAndMapTopBar(
				data = RefineSearchTopBarData(
					isInRetailMode = topBarData.isInRetailMode,
					isEnabled = !topBarData.isLoading,
					location = topBarData.location.orEmpty(),
					locationLabel = topBarData.locationDefault,
					date = topBarData.date,
					dateLabel = topBarData.dateDefault,
					hasFavourites = topBarData.hasFavourites,
					isFavouritesEnabled = topBarData.isFavouritesEnabled,
				),
				onBackClick = topBarData.onBackButtonClicked,
				onTitleClick = topBarData.onRefineSearchButtonClicked,
				onFavouriteClick = topBarData.onFavoritesButtonClicked,
				onInfoClick = topBarData.onOptionsButtonClicked,
			)
			Tabs(selectedTab = selectedTab, tabs = tabs, onSelectedTabChanged = onSelectedTabChanged)
		}
	}
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun Tabs(selectedTab: ActivityListStayTab, tabs: List<ActivityListStayTab>, onSelectedTabChanged: (ActivityListStayTab) -> Unit) {
	// indexOf returns -1 when selectedTab is not in tabs; the indicator then reads
	// the tab position at -1 and throws, so callers must pass a tab from the list.
	val selectedTabIndex = tabs.indexOf(selectedTab)
	// containerColor is Unspecified so the Column's white background shows through, and
	// edgePadding 0 starts the first tab at the row's left edge.
	SecondaryScrollableTabRow(
		selectedTabIndex = tabs.indexOf(selectedTab),
		modifier = Modifier.fillMaxWidth(),
		containerColor = Color.Unspecified,
		edgePadding = 0.dp,
		indicator = {
			TabRowDefaults.SecondaryIndicator(
				modifier = Modifier.tabIndicatorOffset(selectedTabIndex, matchContentSize = false),
				color = ThemeColors.tabIndicatorColor,
			)
		},
		divider = {
			// no divider
		},
		tabs = {
			tabs.forEach { tab ->
				val isSelected = tab == selectedTab
				// The click lambda is remembered with the callback and the tab as keys, so it is
				// rebuilt only when one of them changes.
				Tab(
					selected = isSelected,
					onClick = remember(onSelectedTabChanged, tab) {
						{
							onSelectedTabChanged(tab)
						}
					},
					text = {
						Row(verticalAlignment = Alignment.CenterVertically) {
							// A tab without an icon shows only its text; an Unspecified tint
							// leaves the painter's own colours unchanged.
							tab.icon?.let {
								Icon(
									painter = painterResource(it),
									contentDescription = null,
									tint = tab.iconTint?.let { tint -> colorResource(tint) } ?: Color.Unspecified,
								)
							}
							// The start padding applies even when no icon precedes the text, and
							// copy forces tabTextColor, so both label styles share one text
							// colour.
							Text(
								text = tab.getText(),
								modifier = Modifier.padding(start = 4.dp),
								style = isSelected.ifTrue(AppTypography.selectedLabel).orDefault(AppTypography.label)
									.copy(color = ThemeColors.tabTextColor),
							)
						}
					},
				)
			}
		},
	)
}

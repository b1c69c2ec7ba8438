/*
 * Holds one immutable snapshot of the stay activity list screen, covering loading flags, location
 * and date texts, the filter count, tabs and the three activity lists. Updates come from `copy`,
 * and the `ImmutableList` fields keep list contents fixed inside each snapshot.
 */
package app.activities

import app.activitylist.ActivityListItem
import androidx.annotation.StringRes
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.ImmutableList
import app.resources2.StringIds
import app.tabs.ActivityListStayTab

data class ActivityListStayState(
    val showRefineSearch: Boolean = false,
    val showExtraNightBanner: Boolean = false,
    val isActivitiesLoading: Boolean = true,
    val isDialogLoading: Boolean = false,
    val isSessionExpired: Boolean = false,
    val hasFavourites: Boolean = false,
    val isFavouritesEnabled: Boolean = false,
    val location: String? = null,
    @StringRes
    val locationDefault: Int = StringIds.refine_search_location_default,
    val refineLocation: String? = null,
    val refineDate: String? = null,
    val date: String? = null,
    val dateDefault: Int? = null,
    val filtersSelectedCount: Int? = null,
    val shouldScrollToTop: Boolean = false,
    val tabs: ImmutableList<ActivityListStayTab> = persistentListOf(
        ActivityListStayTab.All,
        ActivityListStayTab.Plus,
    ),
    val selectedTab: ActivityListStayTab = ActivityListStayTab.All,
    val includedActivities: ImmutableList<ActivityListItem.MelveToItem> = persistentListOf(),
    val plusActivities: ImmutableList<ActivityListItem.MelveToItem> = persistentListOf(),
    val extraNightActivities: ImmutableList<ActivityListItem.MelveToItem> = persistentListOf(),
    @StringRes val noResultTitle: Int = StringIds.extra_nights_tab_empty_title,
    @StringRes val noResultMessage: Int = StringIds.extra_nights_tab_empty_desc,
    @StringRes val noResultButtonText: Int = StringIds.extra_nights_tab_empty_cta,
)

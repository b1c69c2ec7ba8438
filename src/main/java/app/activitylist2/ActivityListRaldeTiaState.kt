/*
 * Describes one immutable snapshot of an activity list screen, so changes are made by copying it
 * with new field values. The defaults give a starting state that is loading, with no activities
 * and no chosen location or date.
 */
package app.activitylist2

import app.activitylist.ActivityListItem
import androidx.annotation.StringRes
import app.resources2.StringIds
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class ActivityListRaldeTiaState(
    val isInRetailMode: Boolean = false,
    val isProductStay: Boolean = false,
    val showRefineSearch: Boolean = false,

    val isActivitiesLoading: Boolean = true,
    val isDialogLoading: Boolean = false,
    val isSessionExpired: Boolean = false,
    val hasFavourites: Boolean = false,
    val isFavouritesEnabled: Boolean = false,

    val location: String? = null,
    val refineLocation: String? = null,
    @StringRes val locationDefault: Int = StringIds.refine_search_location_default,
    val date: String? = null,
    @StringRes val dateDefault: Int? = StringIds.refine_search_date_default,
    val refineDate: String? = null,
    val filtersSelectedCount: Int? = null,

    val shouldScrollToTop: Boolean = false,

    val raldeTiaActivities: ImmutableList<ActivityListItem.ActivityListRow> = persistentListOf(),
    @StringRes val noResultTitle: Int = StringIds.extra_nights_tab_empty_title,
    @StringRes val noResultMessage: Int = StringIds.extra_nights_tab_empty_desc,
    @StringRes val noResultButtonText: Int = StringIds.extra_nights_tab_empty_cta,
)

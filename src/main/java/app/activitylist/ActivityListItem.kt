/*
 * Defines the closed set of item types the activity list can hold. Each one wraps a mapped Listing
 * with its source ListActivity, wraps a tab or banner payload, or is a payload-free singleton.
 * DefaultActivity, ViewMoreButton, RefineSearchBanner and DividerItem implement both
 * ActivityListRow and MelveToItem, while the nested types implement only MelveToItem. Because both
 * interfaces are sealed, a when over either one can be exhaustive without an else branch.
 */
package app.activitylist

import activity.model.Activity2.ListActivity
import app.cms.config.DismissibleBanner
import app.tabs.ActivityListStayTab

/**
 * Rows of the activity list; ActivityListRow and MelveToItem split items by the list they may
 * appear in.
 */
sealed interface ActivityListItem {

    sealed interface ActivityListRow : ActivityListItem

    /**
     * Carries the display model built by ActivityUiMapper together with the ListActivity it came
     * from.
     */
    data class DefaultActivity(
        val activity: Listing.Default,
        val rawActivity: ListActivity,
    ) : ActivityListRow, MelveToItem

    data class ViewMoreButton(val tab: ActivityListStayTab) : ActivityListRow, MelveToItem

    data class RefineSearchBanner(val data: DismissibleBanner) : ActivityListRow, MelveToItem

    object DividerItem : ActivityListRow, MelveToItem

    sealed interface MelveToItem : ActivityListItem {

        data class MelveToActivity(
            val activity: Listing.ExtraNight,
            val rawActivity: ListActivity,
        ) : MelveToItem

        data class PlusActivity(
            val activity: Listing.Plus,
            val rawActivity: ListActivity,
        ) : MelveToItem

        object MelveToHeaderItem : MelveToItem

        data class IncludedExtraNightSectionTitle(val includedNights: Int) : MelveToItem

        object MelveToTipItem : MelveToItem

        object MelveToCtaItem : MelveToItem

        object MelveToFooterItem : MelveToItem

        object MelveToDividerItem : MelveToItem

        object MelveToEmptyStateItem : MelveToItem
    }
}

/*
 * Models the state of an activity search results list as a sealed type with two variants, RaldeTia
 * and Stay. Both variants supply the same list items, flags, filter count, no-results prompt and
 * callbacks through constructor properties. Stay also supplies view-more and banner callbacks,
 * which the base class defaults to private no-op lambdas. Code holding the base type can therefore
 * read every property and call every callback without first checking which variant it has.
 */
package app.activitylist

import activity.model.Activity2
import app.tabs.ActivityListStayTab
import kotlinx.collections.immutable.ImmutableList

/**
 * Because the class is sealed, an exhaustive when over this state covers only RaldeTia and Stay,
 * so adding a variant makes each exhaustive when fail to compile until it handles the new case.
 */
sealed class SearchResultsState2 {
    // common properties
    abstract val items: ImmutableList<ActivityListItem>
    abstract val isLoading: Boolean
    abstract val isFavouritesEnabled: Boolean
    abstract val shouldScrollToTop: Boolean

    // actions
    abstract val onActivityClicked: (activityItem: Activity2.ListActivity) -> Unit
    /**
     * Unlike onActivityClicked, which receives the whole ListActivity, this callback receives only
     * a String.
     */
    abstract val onActivityFavoriteClicked: (activityItem: String) -> Unit
    /**
     * Callbacks are data-class properties in both variants, so equals and hashCode compare them by
     * reference; two states built with new lambda instances are unequal even when all their data
     * matches.
     */
    abstract val onMapButtonClicked: () -> Unit
    abstract val onFilterButtonClicked: () -> Unit
    abstract val onRefineSearchButtonClicked: () -> Unit
    abstract val onScrollBottomReached: () -> Unit
    /**
     * Nullable, and both variants pass it through unchanged, so null stays distinct from a count
     * of 0.
     */
    abstract val filtersSelectedCount: Int?
    abstract val noResultsPromptData: NoResultsPromptData
    abstract val onRefineSearchBannerActionClicked: () -> Unit
    /**
     * Both bounds are nullable epoch-millisecond values, so either end of the range may be absent
     * when the dismiss callback runs.
     */
    abstract val onRefineSearchBannerDismissClicked: (startDateMillis: Long?, endDateMillis: Long?) -> Unit

    /**
     * Only RaldeTia sets this; Stay keeps the default of false.
     */
    open val isInRetailMode: Boolean = false

    /**
     * These no-op lambdas let RaldeTia satisfy the Stay-only callbacks without taking them as
     * parameters, so invoking them on a RaldeTia state does nothing.
     */
    private val noOpViewMoreAction: (tab: ActivityListStayTab) -> Unit = { }
    private val noOpBannerAction: (ActivityListItem) -> Unit = {}
    private val noOpBannerDismissAction: (ActivityListItem) -> Unit = {}

    // Stay only actions
    open val onViewMoreClicked: (tab: ActivityListStayTab) -> Unit
        get() = noOpViewMoreAction
    /**
     * The getter returns a stored field, so every read gives back the same lambda instance; Stay
     * replaces the getter with its own constructor property.
     */
    open val onBannerActionClicked: (ActivityListItem) -> Unit
        get() = noOpBannerAction
    open val onBannerDismissClicked: (ActivityListItem) -> Unit
        get() = noOpBannerDismissAction

    /**
     * Items are narrowed to ActivityListRow, so a RaldeTia list never carries extra-nights items.
     */
    data class RaldeTia(
        override val items: ImmutableList<ActivityListItem.ActivityListRow>,
        override val isInRetailMode: Boolean,
        override val isLoading: Boolean,
        override val filtersSelectedCount: Int?,
        override val isFavouritesEnabled: Boolean,
        override val shouldScrollToTop: Boolean,
        override val noResultsPromptData: NoResultsPromptData,
        override val onMapButtonClicked: () -> Unit,
        override val onFilterButtonClicked: () -> Unit,
        override val onRefineSearchButtonClicked: () -> Unit,
        override val onActivityClicked: (activityItem: Activity2.ListActivity) -> Unit,
        override val onActivityFavoriteClicked: (activityItem: String) -> Unit,
        override val onScrollBottomReached: () -> Unit,
        override val onRefineSearchBannerActionClicked: () -> Unit,
        override val onRefineSearchBannerDismissClicked: (startDateMillis: Long?, endDateMillis: Long?) -> Unit,
    ) : SearchResultsState2()

    /**
     * Items are narrowed to MelveToItem; the banner callbacks still accept any
     * ActivityListItem.
     */
    data class Stay(
        override val items: ImmutableList<ActivityListItem.MelveToItem>,
        override val isLoading: Boolean,
        override val isFavouritesEnabled: Boolean,
        override val shouldScrollToTop: Boolean,
        override val filtersSelectedCount: Int?,
        override val noResultsPromptData: NoResultsPromptData,
        override val onMapButtonClicked: () -> Unit,
        override val onFilterButtonClicked: () -> Unit,
        override val onRefineSearchButtonClicked: () -> Unit,
        override val onActivityClicked: (activityItem: Activity2.ListActivity) -> Unit,
        override val onActivityFavoriteClicked: (activityItem: String) -> Unit,
        override val onViewMoreClicked: (tab: ActivityListStayTab) -> Unit,
        override val onBannerActionClicked: (ActivityListItem) -> Unit,
        override val onBannerDismissClicked: (ActivityListItem) -> Unit,
        override val onScrollBottomReached: () -> Unit,
        override val onRefineSearchBannerActionClicked: () -> Unit,
        override val onRefineSearchBannerDismissClicked: (startDateMillis: Long?, endDateMillis: Long?) -> Unit,
    ) : SearchResultsState2()
}

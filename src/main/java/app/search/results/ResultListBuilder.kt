package app.search.results

import activity.model.Activity2.ListActivity
import app.activitylist.ActivityListItem.DefaultActivity as DefaultActivityItem
import app.activitylist.ActivityListItem.DividerItem
import app.activitylist.ActivityListItem.MelveToItem
import app.activitylist.ActivityListItem.RefineSearchBanner as RefineSearchBannerItem
import app.activitylist.ActivityListItem.ViewMoreButton as ViewMoreButtonItem
import app.activitylist.ActivityUiMapper
import app.cms.config.DismissibleBanner
import kotlinx.collections.immutable.ImmutableList
import app.place.DateRange
import app.place.Paginated as PagedResult
import app.tabs.ActivityListStayTab
import app.util.orFalse
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker
import java.util.Locale

/**
 * Utility object for constructing and updating activity result lists within tabbed or paged contexts.
 *
 * Provides functions to build initial lists (default, plus-only, and main results),
 * insert or remove special banners, update visible sections, and manage "show more" actions.
 */
object ResultListBuilder {

    /**
     * Converts a list of [ListActivity] into [MelveToItem.MelveToActivity]s and adds them to the final list.
     *
     * If an [index] is provided and is greater than 0, inserts items at that position.
     * Otherwise, appends items to the end.
     */
    private fun MutableList<MelveToItem>.addActivityItems(
        index: Int? = null,
        activities: List<ListActivity>,
        locale: Locale,
    ) {
        if (activities.isNotEmpty()) {
            val melveToActivityItems = activities.map { includedActivity ->
                MelveToItem.MelveToActivity(
                    ActivityUiMapper.toMelveToActivityUi(
                        activity = includedActivity,
                        locale = locale,
                    ),
                    rawActivity = includedActivity,
                )
            }
            // An index of 0 is treated the same as null and appends. Items are never inserted at
            // the top through this path.
            if (index != null && index > 0) {
                addAll(index, melveToActivityItems)
            } else {
                addAll(melveToActivityItems)
            }
        }
    }

    /**
     * Adds a section for extra night activities if available.
     *
     * Includes: an [MelveToItem.MelveToEmptyStateItem], a section title with the minimum duration,
     * activity items, and optionally a "show more" button.
     */
    private fun MutableList<MelveToItem>.addExtraNightSection(
        page: Int,
        activities: PagedResult<ListActivity>,
        minimumDuration: Int,
        locale: Locale,
    ) {
        // An empty result adds nothing, not even the empty-state or title items.
        if (activities.items.isNotEmpty()) {
            add(MelveToItem.MelveToEmptyStateItem)
            add(MelveToItem.IncludedExtraNightSectionTitle(minimumDuration))
            addActivityItems(activities = activities.items, locale = locale)
            // The button uses the MelveTo tab, so paging it is told apart from the Plus and
            // All buttons.
            addShowMoreButton(activities, page, ActivityListStayTab.MelveTo)
        }
    }

    /**
     * Inserts a promotional tip if the selected date range does not meet the
     * minimum duration for extra nights and the feature toggle is enabled.
     *
     * Position is index 3, or the end of the list if it is shorter.
     */
    private fun MutableList<MelveToItem>.addMelveToBanner(
        dateRange: DateRange?,
        minimumDuration: Int,
        featureToggleUseCase: FeatureToggleChecker,
    ) {
        // A null date range counts as not covering the minimum, so the tip can still show when no
        // dates are selected.
        val isDateRangeMinimumDuration = dateRange?.isLongerThan(minimumDuration).orFalse()
        val isTipEnabled = featureToggleUseCase.isEnabled(FeatureToggle.EXTRA_NIGHTS_FEATURE)
        if (isDateRangeMinimumDuration.not() && isTipEnabled) {
            // The tip goes at index 3, but on shorter lists it goes at the end so the index stays
            // in bounds. For example, a list of 2 items gets the tip at index 2.
            val position = size.coerceAtMost(3)
            add(position, MelveToItem.MelveToTipItem)
        }
    }

    /**
     * Adds main included/regular activities to the list.
     *
     * Inserts activities either at the specified index (if greater than 0) or appends them to the end.
     */
    private fun MutableList<MelveToItem>.addIncludedActivities(
        index: Int? = null,
        activities: List<ListActivity>,
        locale: Locale,
    ) {
        if (activities.isNotEmpty()) {
            val regularActivityItems = activities.map { defaultActivity ->
                DefaultActivityItem(
                    ActivityUiMapper.toDefaultActivityUi(
                        activity = defaultActivity,
                        locale = locale,
                    ),
                    rawActivity = defaultActivity,
                )
            }
            // As with the other helpers, an index of 0 or null means append.
            if (index != null && index > 0) {
                addAll(index, regularActivityItems)
            } else {
                addAll(regularActivityItems)
            }
        }
    }

    /**
     * Adds a list of *Plus* activities to the list.
     *
     * Optionally inserts at a specific index (if greater than 0) or appends to the end.
     */
    private fun MutableList<MelveToItem>.addPlusActivities(
        index: Int? = null,
        activities: List<ListActivity>,
        locale: Locale,
    ) {
        if (activities.isNotEmpty()) {
            val plusActivityItems = activities.map { plusActivity ->
                MelveToItem.PlusActivity(
                    ActivityUiMapper.toPlusActivityUi(
                        activity = plusActivity,
                        locale = locale,
                    ),
                    rawActivity = plusActivity,
                )
            }
            // As with the other helpers, an index of 0 or null means append.
            if (index != null && index > 0) {
                addAll(index, plusActivityItems)
            } else {
                addAll(plusActivityItems)
            }
        }
    }

    /**
     * Adds a section for *Plus* activities if available.
     *
     * Includes: an [MelveToItem.MelveToEmptyStateItem], an [MelveToItem.MelveToFooterItem],
     * activity items, and optionally a "show more" button.
     */
    private fun MutableList<MelveToItem>.addPlusSection(
        page: Int,
        activities: PagedResult<ListActivity>,
        locale: Locale,
    ) {
        // An empty result adds nothing, not even the empty-state or footer items.
        if (activities.items.isNotEmpty()) {
            add(MelveToItem.MelveToEmptyStateItem)
            add(MelveToItem.MelveToFooterItem)
            addPlusActivities(activities = activities.items, locale = locale)
            // The button uses the Plus tab, so paging it is told apart from the other sections.
            addShowMoreButton(activities, page, ActivityListStayTab.Plus)
        }
    }

    /**
     * Adds a banner promoting Norvino Plus if the feature is enabled and the selected
     * date range does not meet the minimum duration.
     *
     * Inserts at index 0.
     */
    private fun MutableList<MelveToItem>.addNorvinoPlusBanner(
        dateRange: DateRange?,
        minimumDuration: Int,
        featureToggleUseCase: FeatureToggleChecker,
    ) {
        // A null date range counts as not covering the minimum, so the divider can be added
        // without dates.
        val isDateRangeMinimumDuration = dateRange?.isLongerThan(minimumDuration).orFalse()
        val isTipEnabled = featureToggleUseCase.isEnabled(FeatureToggle.NORVINO_PLUS_FEATURE)
        if (isDateRangeMinimumDuration.not() && isTipEnabled) {
            // This is inserted at index 0 after the tip has been placed. The tip's position of 3
            // is therefore counted without this item and ends up one slot lower.
            add(0, MelveToItem.MelveToDividerItem)
        }
    }

    /**
     * Adds a refine search informational banner at index 0.
     */
    private fun MutableList<MelveToItem>.addRefineSearchBanner(refineSearchBanner: DismissibleBanner) {
        // Because this always goes to index 0, any call made later pushes it down. It stays first
        // only when it is the last index-0 insert.
        add(0, RefineSearchBannerItem(refineSearchBanner))
    }

    /**
     * Adds a "View More" button if more results are available.
     *
     * Can be inserted at a specific index or appended to the end.
     */
    private fun MutableList<MelveToItem>.addShowMoreButton(
        activities: PagedResult<ListActivity>,
        page: Int,
        tab: ActivityListStayTab,
        index: Int? = null,
    ) {
        val pageSize = 6
        // Page size is fixed at 6, so `page` counts the items already shown. For example, page 1
        // shows 6 items: a totalItems of 7 adds the button and a totalItems of 6 does not.
        if (activities.totalItems > pageSize * page) {
            // With no index the button is appended, which places it after the section's items.
            if (index == null) add(ViewMoreButtonItem(tab)) else add(index, ViewMoreButtonItem(tab))
        }
    }

    /**
     * Builds a list of extra night activities headed by [MelveToItem.MelveToHeaderItem].
     *
     * @param list Extra night activities
     * @param refineSearchBanner Optional dismissible banner to prepend
     * @param locale Locale for formatting UI text
     *
     * @return A list of [MelveToItem] with a header followed by activity items, preceded by the banner if given.
     */
    fun buildDefaultList(
        list: PagedResult<ListActivity>,
        refineSearchBanner: DismissibleBanner?,
        locale: Locale,
    ): List<MelveToItem> = buildList {
        // An empty result gives an empty list, with neither a header nor a banner, even if a
        // banner was given.
        if (list.items.isNotEmpty()) {
            add(MelveToItem.MelveToHeaderItem)
            addActivityItems(activities = list.items, locale = locale)

            // Optional banner at the top
            if (refineSearchBanner != null) {
                // This is added after the items but inserted at index 0, so it sits above the
                // header.
                addRefineSearchBanner(refineSearchBanner)
            }
        }
    }

    /**
     * Constructs the full list of activities for the "All" tab.
     *
     * Includes paged included activities, then conditionally appends:
     * - Plus activities
     * - Extra night activities
     *
     * Applies promotional banners and "show more" buttons as needed.
     *
     * @param includedActivities Paged list of included activities
     * @param plusActivities Paged list of Plus activities
     * @param extraNightActivities Paged list of extra night activities
     * @param featureToggleUseCase Used to check feature toggles
     * @param dateRange Currently selected date range
     * @param minimumDuration Required trip duration for extra nights
     * @param page Current page index
     * @param locale Locale for localization
     * @param canDisplayExtraNightBanner True if extra night promotion should show
     * @param canDisplayPlusBanner True if Norvino Plus promotion should show
     * @param refineSearchBanner Optional banner to show at top
     *
     * @return Constructed [List] of [MelveToItem]
     */
    fun buildMainResults(
        includedActivities: PagedResult<ListActivity>,
        plusActivities: PagedResult<ListActivity>,
        extraNightActivities: PagedResult<ListActivity>,
        featureToggleUseCase: FeatureToggleChecker,
        dateRange: DateRange?,
        minimumDuration: Int,
        page: Int,
        locale: Locale,
        canDisplayExtraNightBanner: Boolean,
        canDisplayPlusBanner: Boolean,
        refineSearchBanner: DismissibleBanner?,
    ): List<MelveToItem> = mutableListOf<MelveToItem>().apply {
        // Included section is added only if activities are provided
        if (includedActivities.items.isNotEmpty()) {
            addIncludedActivities(activities = includedActivities.items, locale = locale)

            // Add static tips and promotional banners
            if (canDisplayExtraNightBanner) {
                // The order here matters. The tip is inserted first at index 3 among the activity
                // items. The Plus divider and the refine banner are then each inserted at index 0,
                // so the refine banner ends up on top, followed by the divider, then the
                // activities.
                addMelveToBanner(dateRange, minimumDuration, featureToggleUseCase)
            }

            if (canDisplayPlusBanner) {
                addNorvinoPlusBanner(dateRange, minimumDuration, featureToggleUseCase)
            }
            if (refineSearchBanner != null) {
                addRefineSearchBanner(refineSearchBanner)
            }

            // This runs after the banners so the button is appended after every included item, and
            // the index-0 inserts cannot move it.
            addShowMoreButton(includedActivities, page, ActivityListStayTab.All)
        }

        // The Plus and extra-night sections are added even when the included list is empty, so the
        // "All" tab can hold only these sections.
        addPlusSection(page, plusActivities, locale)
        // The extra-night section always follows the Plus section. Each section adds its own "show
        // more" button for its own tab.
        addExtraNightSection(page, extraNightActivities, minimumDuration, locale)
    }

    /**
     * Builds a list of [MelveToItem]s for the "Plus" tab, where only Plus-tier activities are shown.
     *
     * @param list Paged list of Plus activities
     * @param refineSearchBanner Optional banner for refining search
     * @param locale Locale for formatting UI text
     *
     * @return A list of [MelveToItem] with a CTA followed by Plus items, preceded by the banner if given.
     */
    fun buildPlusOnlyList(
        list: PagedResult<ListActivity>,
        refineSearchBanner: DismissibleBanner?,
        locale: Locale,
    ): List<MelveToItem> = buildList {
        // An empty result gives an empty list, and the banner is dropped as well.
        if (list.items.isNotEmpty()) {
            add(MelveToItem.MelveToCtaItem)
            addPlusActivities(activities = list.items, locale = locale)

            // Optional banner at the top
            if (refineSearchBanner != null) {
                // This is inserted at index 0, so it sits above the CTA item.
                addRefineSearchBanner(refineSearchBanner)
            }
        }
    }

    /**
     * Removes the extra night promotional tip from the display list.
     *
     * @param list The current list of [MelveToItem]s.
     * @return A new list with the tip removed.
     */
    fun removeMelveToBanner(list: List<MelveToItem>): List<MelveToItem> {
        return list.toMutableList().apply {
            // `remove` takes out only the first item equal to the tip. Because the tip is a single
            // object, one call removes the only instance these builders insert.
            remove(MelveToItem.MelveToTipItem)
        }
    }

    /**
     * Removes the Norvino Plus promotion banner from the list, if previously added.
     *
     * @param list The current list of [MelveToItem]s.
     * @return A new list without the Plus banner.
     */
    fun removeNorvinoPlusBanner(list: List<MelveToItem>): List<MelveToItem> {
        return list.toMutableList().apply {
            // Only the first matching divider item is removed. A list without one is returned
            // unchanged as a copy.
            remove(MelveToItem.MelveToDividerItem)
        }
    }

    /**
     * Removes the refine search banner from the list, if previously added.
     *
     * @param list The current list of [MelveToItem]s.
     * @return A new list without the refine search banner.
     */
    fun removeRefineSearchBanner(list: List<MelveToItem>): List<MelveToItem> {
        // The banner is found by type, not by value, so any RefineSearchBannerItem matches
        // whatever banner it wraps.
        val toBeRemoved = list.firstOrNull { it is RefineSearchBannerItem }

        return list.toMutableList().apply {
            // `remove` then drops the first element equal to the one found.
            if (toBeRemoved != null) remove(toBeRemoved)
        }
    }

    /**
     * Replaces the existing "View More" button with a divider placeholder.
     *
     * @param list Current list of [MelveToItem]s.
     * @return A new list where the "View More" item is replaced with a divider.
     */
    fun replaceShowMoreWithPlaceholder(list: List<MelveToItem>): List<MelveToItem> {
        // Only the first View More button is replaced. Any later buttons stay.
        val indexOfViewMoreButton = list.indexOfFirst { it is ViewMoreButtonItem }

        return list.toMutableList().apply {
            if (indexOfViewMoreButton != -1) {
                // The divider is put at the same index, so the list size and the positions of the
                // other items do not change.
                removeAt(indexOfViewMoreButton)
                add(indexOfViewMoreButton, DividerItem)
            }
        }
    }

    /**
     * Ensures a divider item is appended to the list if it does not already end with one.
     *
     * @param list Current list of [MelveToItem]s.
     * @return A new list that, unless empty, ends with a [DividerItem].
     */
    fun appendDividerIfMissing(list: List<MelveToItem>): List<MelveToItem> {
        return list.toMutableList().apply {
            // An empty list stays empty. A list already ending in a divider is not given a second
            // one.
            if (isNotEmpty() && last() !is DividerItem) {
                add(DividerItem)
            }
        }
    }

    /**
     * Replaces the divider with newly fetched extra night activities.
     *
     * All dividers are removed and the activities are inserted at the index of the first one,
     * or appended if there is none or it is the first item.
     *
     * @param list The current list of [MelveToItem]s.
     * @param data The newly fetched [PagedResult] of activities.
     * @param locale Locale for UI formatting.
     * @return A new list with the divider replaced.
     */
    fun refreshActivitiesAtDivider(
        list: ImmutableList<out MelveToItem>,
        data: PagedResult<ListActivity>,
        locale: Locale,
    ): List<MelveToItem> {

        // The divider position is taken from the list before any divider is removed. Because it is
        // the first divider, every item before it stays in place after `removeAll`, so the index
        // still marks where that divider stood. If there is no divider (-1) or it sits at 0, the
        // items are appended instead (see addActivityItems).
        val dividerIndex = list.indexOfFirst { it is DividerItem }
        return list.toMutableList().apply {
            // Remove the divider
            removeAll { it is DividerItem }

            // Add new activities at the divider's original index
            if (data.items.isNotEmpty()) {
                // addActivityItems turns these into extra-night activity items, even though the
                // function is used for refreshing at the divider.
                addActivityItems(
                    index = dividerIndex,
                    locale = locale,
                    activities = data.items,
                )
            }
        }
    }

    /**
     * Replaces the divider with newly fetched included activities, followed by a
     * "View More" button when the total count exceeds the items shown so far.
     *
     * @param list Current list of [MelveToItem]s.
     * @param data New paged data to insert.
     * @param page Current page index.
     * @param locale Locale for UI formatting.
     * @return Modified list with newly added paged activities.
     */
    fun refreshPagedActivities(
        list: ImmutableList<out MelveToItem>,
        data: PagedResult<ListActivity>,
        page: Int,
        locale: Locale,
    ): List<MelveToItem> {

        // The divider index is read before removal, for the same reason as in
        // refreshActivitiesAtDivider. The new items and the button are then placed relative to
        // where the first divider stood.
        val dividerIndex = list.indexOfFirst { it is DividerItem }
        return list.toMutableList().apply {
            // Remove the divider
            removeAll { it is DividerItem }

            // Add new activities at the divider's original index
            if (data.items.isNotEmpty()) {
                // These are added as DefaultActivityItem, matching the included items in
                // buildMainResults.
                addIncludedActivities(
                    index = dividerIndex,
                    locale = locale,
                    activities = data.items,
                )
                // 6 activities per page
                val currentTotalCount = page.times(6)
                // The page size of 6 is the same as in addShowMoreButton. For example, page 2
                // covers 12 items, so a totalItems of 13 still gets a button and a totalItems of
                // 12 does not.
                if (currentTotalCount < data.totalItems) {
                    // The button goes directly after the inserted items. For example, dividerIndex
                    // 5 with 6 new items puts it at index 11.
                    addShowMoreButton(
                        activities = data,
                        tab = ActivityListStayTab.All,
                        page = page,
                        index = dividerIndex + data.items.size,
                    )
                }
            }
        }
    }

    /**
     * Replaces the divider with newly fetched Plus activities.
     *
     * @param list Current list of [MelveToItem]s.
     * @param data New paged data to insert.
     * @param locale Locale for UI formatting.
     * @return Modified list with the divider replaced.
     */
    fun refreshPlusActivitiesAtDivider(
        list: ImmutableList<out MelveToItem>,
        data: PagedResult<ListActivity>,
        locale: Locale,
    ): List<MelveToItem> {

        // The divider index is read before removal, so insertion happens where the first divider
        // stood. An index of -1 or 0 appends.
        val dividerIndex = list.indexOfFirst { it is DividerItem }
        return list.toMutableList().apply {
            // Remove the divider
            removeAll { it is DividerItem }

            // Add new activities at the divider's original index
            if (data.items.isNotEmpty()) {
                // These are added as PlusActivityItem, matching buildPlusOnlyList and the Plus
                // section.
                addPlusActivities(
                    index = dividerIndex,
                    locale = locale,
                    activities = data.items,
                )
            }
        }
    }
}

/*
 * Builds and edits the rows of an activity results list. buildResults makes the first page with an
 * optional refine-search banner on top, and appendActivities adds later pages after stripping
 * divider rows. appendFooter and removeRefineSearchBanner adjust the ends. Each public method
 * copies its input with toMutableList and returns the copy, so the argument is left unchanged.
 */
package landing.results

import activity.model.Activity2.ListActivity
import app.activitylist.ActivityListItem
import app.activitylist.ActivityListItem.ActivityListRow
import app.activitylist.ActivityUiMapper
import app.cms.config.DismissibleBanner
import app.place.Paginated as PagedResult
import kotlinx.collections.immutable.ImmutableList

object ResultsListBuilder {

    /**
     * Wraps each activity as a DefaultActivity holding both its mapped UI model and the source
     * object, in input order; an index of 0 or null appends at the end rather than at the front.
     */
    private fun addActivities(
        index: Int?,
        finalList: MutableList<ActivityListRow>,
        activities: List<ListActivity>
    ) {
        if (activities.isNotEmpty()) {
            val uiList = activities.map {
                ActivityListItem.DefaultActivity(
                    ActivityUiMapper.toDefaultActivityUi(it),
                    it
                )
            }
            // If a positive index is provided, insert the new items at that index.
            // Otherwise, add them at the end.
            if (index != null && index > 0) {
                finalList.addAll(index, uiList)
            } else {
                finalList.addAll(uiList)
            }
        }
    }

    fun buildResults(
        raldeTiaActivities: PagedResult<ListActivity>,
        refineSearchBanner: DismissibleBanner?
    ): List<ActivityListRow> {
        val result = mutableListOf<ActivityListRow>()

        // With no items the result is empty and the banner is dropped too, so the banner never
        // appears alone.
        if (raldeTiaActivities.items.isNotEmpty()) {
            if (refineSearchBanner != null) { // check if banner should be show
                result.add(ActivityListItem.RefineSearchBanner(refineSearchBanner))
            }
            addActivities(null, result, raldeTiaActivities.items)
        }
        return result
    }

    fun removeRefineSearchBanner(list: List<ActivityListRow>): List<ActivityListRow> {
        val updatedList = list.toMutableList()
        // Only the first banner found is removed; any later one stays.
        val banner = updatedList.find { it is ActivityListItem.RefineSearchBanner }
        banner?.let { updatedList.remove(it) }
        return updatedList
    }

    fun appendFooter(list: List<ActivityListRow>): List<ActivityListRow> {
        val updatedList = list.toMutableList()
        // Only add the footer if the list has items and doesn't already end with one.
        if (updatedList.isNotEmpty() && updatedList.last() !is ActivityListItem.DividerItem) {
            updatedList.add(ActivityListItem.DividerItem)
        }

        return updatedList
    }

    fun appendActivities(
        list: ImmutableList<out ActivityListRow>,
        data: PagedResult<ListActivity>
    ): List<ActivityListRow> {
        val updatedList = list.toMutableList()
        // Remove the footer before appending new items.
        updatedList.removeAll { it is ActivityListItem.DividerItem }
        if (data.items.isNotEmpty()) {
            addActivities(null, updatedList, data.items)
        }
        return updatedList
    }


}

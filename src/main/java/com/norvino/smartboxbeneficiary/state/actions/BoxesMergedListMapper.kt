/*
 * Builds one box list from the first page plus every later page fetched in parallel, and logs the
 * final count.
 */
package com.norvino.smartboxbeneficiary.state.actions

import com.norvino.smartboxbeneficiary.services.activity.model.ActivityPage
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import io.reactivex.Single
import io.reactivex.functions.Function

internal class BoxesMergedListMapper(private val pair: Pair<List<Box>, ArrayList<Single<ActivityPage<Box>>>>) : Function<List<ActivityPage<Box>>, List<Box>> {
    // This will be called once all the calls in BoxesResultCombiner finish
    override fun apply(resultingBoxesList: List<ActivityPage<Box>>) = ArrayList(pair.first).also {
        // A copy of the first page is built before appending, so the original list stays
        // unchanged; later pages are added in the order zip delivered them.
        resultingBoxesList.forEach { activityPage -> it.addAll(activityPage.data) }
        Logger.info("BoxesActions", "getUnknownAmountOfBoxes finalDataSize(${it.size})")
    }
}

/*
 * Takes the first page of a box listing and, from its total and offset, builds requests for the
 * pages still to fetch. It returns the first page's boxes paired with those pending requests.
 */
package com.norvino.smartboxbeneficiary.state.actions

import com.norvino.smartboxbeneficiary.services.activity.model.ActivityPage
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.system.utilities.Logger
import io.reactivex.Single
import io.reactivex.functions.Function

internal class UnknownAmountBoxesMapper(
    private val filter: String,
    private val buildRequest: (Int, Int, String) -> Single<ActivityPage<Box>>
) : Function<ActivityPage<Box>, Pair<List<Box>, ArrayList<Single<ActivityPage<Box>>>>> {
    override fun apply(it: ActivityPage<Box>): Pair<List<Box>, ArrayList<Single<ActivityPage<Box>>>> {
        Logger.info("BoxesActions", "getUnknownAmountOfBoxes total(${it.total}) offset(${it.offset}) dataSize(${it.data.size})")
        ArrayList<Single<ActivityPage<Box>>>().let { list ->
            val total = it.total ?: 0
            val nextOffset = it.offset ?: 0
            list.addAll(BoxesActions.buildPageRequests(nextOffset + BoxesActions.pageSize, total, filter, buildRequest))
            Logger.info("BoxesActions", "getUnknownAmountOfBoxes launching(${list.size})")
            return Pair(it.data, list)
        }
    }
}

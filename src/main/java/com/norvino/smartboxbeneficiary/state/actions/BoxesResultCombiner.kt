/*
 * Waits for every remaining page request, then merges the results with the first page into one box
 * list.
 */
package com.norvino.smartboxbeneficiary.state.actions

import com.norvino.smartboxbeneficiary.services.activity.model.ActivityPage
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.system.utilities.ListZipFunction
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal val BoxesResultCombiner = Function<Pair<List<Box>, ArrayList<Single<ActivityPage<Box>>>>, SingleSource<List<Box>>> {
    // A zip over no sources would not emit a list, so an empty page list is supplied instead and
    // the merge returns just the first page.
    when (it.second.isEmpty()) {
        true -> Single.just(listOf<ActivityPage<Box>>())
        else -> Single.zip(it.second, ListZipFunction)
    }.map(BoxesMergedListMapper(it))
}

/*
 * Declares the contract for loading activity items for a Box, either one page at a time or all at
 * once, each as an Observable. It also offers calls for activity type, selection, retry and
 * refresh, and a LiveData flag that reports loading.
 */
package com.norvino.smartboxbeneficiary.views.boxdetails.utils

import androidx.lifecycle.LiveData
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.views.base.adapters.items.ActivityItem
import io.reactivex.Observable

interface BoxDetailsPlusActivitiesManager {

    fun fetchActivities(
        query: ActivitiesQuery,
        pageCount: Int,
        box: Box
    ): Observable<ActivitiesResult>

    fun fetchAllActivities(query: ActivitiesQuery, box: Box): Observable<ActivitiesResult>
    fun setActivityType(activityType: Int)
    fun onActivitySelected(activityIndex: Int)
    fun retry()
    fun refresh()
    fun isLoading(): LiveData<Boolean>
    fun getState(): ActivitiesState
    fun mapToActivities(activityIds: List<String>): List<ActivityItem>

    /**
     * The private constructor means only the three nested subclasses can extend this type. Each
     * one fixes its own message and keeps the original throwable as its cause.
     */
    abstract class ErrorTypes private constructor(message: String, cause: Throwable) :
        Exception(message, cause) {

        class FetchAllError(throwable: Throwable) :
            ErrorTypes("Error fetching normal activities.", throwable)

        class FetchPlusError(throwable: Throwable) : ErrorTypes("Error fetching plus activities.", throwable)

        class FetchBothError(throwable: Throwable) : ErrorTypes("Error fetching both activities.", throwable)
    }
}

/*
 * Makes one call to the extra-night use case and returns its ResultState unchanged, for
 * BuildActivityListContinuation to read. The three keys map to city, userCriteria and searchInputs
 * in that order. The criteria come from inputs, and the multithematic and voucher flags are read
 * from the view model at call time.
 */
package app.stay

import activity.model.Activity2.ListActivity
import app.activitylist.ActivityListSearchInputs
import app.place.Paginated as PagedResult
import app.util.ResultState
import com.norvino.beneficiary.core.utils.orZero

class ExtraNightActivitiesFetch(
    private val viewModel: ActivityListStayViewModel,
    private val inputs: ActivityListSearchInputs,
    private val selectedId: Int?,
    private val firstKey: String,
    private val secondKey: String,
    private val thirdKey: String,
) {
    /**
     * selectedId may be null and passes through orZero before the call. loadMode 1 and page 6 are
     * fixed whatever the caller passes.
     */
    suspend fun fetch(): ResultState<PagedResult<ListActivity>> {
        return viewModel.fetchExtraNightActivitiesUseCase.fetchActivities(
            loadMode = 1,
            page = 6,
            city = firstKey,
            userCriteria = secondKey,
            searchInputs = thirdKey,
            searchCriteria = inputs.searchCriteria,
            selectedActivityId = selectedId.orZero(),
            isMultiThematicHub = viewModel.isMultithematic,
            isVoucherLoaded = viewModel.isVoucherLoaded,
        )
    }
}

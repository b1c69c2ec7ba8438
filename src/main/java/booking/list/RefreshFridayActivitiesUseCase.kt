/*
 * Saves search criteria with their view type unless they match the stored ones or the
 * HasSearchIdUseCase check returns true.
 */
package booking.list

import activity.model.FridaySearchCriteria

class RefreshFridayActivitiesUseCase(
    private val repository: BookingRepository,
    private val isFetchCatalogJobRunningUseCase: HasSearchIdUseCase
) {
    suspend fun refreshIfNeeded(fridaySearchCriteria: FridaySearchCriteria, viewType: String,forceRefresh:Boolean) {
        // forceRefresh bypasses only the same-criteria test; a true second check still skips
        // saving.
        if ((repository.isSameSearchCriteria(fridaySearchCriteria) && !forceRefresh) || isFetchCatalogJobRunningUseCase()) {
            return
        }
        repository.saveSearchCriteria(searchCriteria = fridaySearchCriteria, viewType = viewType)
    }
}

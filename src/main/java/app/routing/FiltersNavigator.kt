/*
 * Keeps the filters a screen may offer and, on navigate, sends navigation in the current
 * activity's fragment_container to the filters destination with those filters as an argument.
 * navigate throws NoFiltersError until setAvailableFilters has been given a non-empty list.
 */
package app.routing

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import api.errors.NoFiltersError
import app.core.ActivityTracker
import app.di4.IdRes
import app.navigation.NavigationDescriptor
import app.navigation4.NavControllerNavigator
import app.navigation4.Navigator
import app.pricing.FilterLegacy as FilterGroup
import com.norvino.beneficiary.core.dto.FilterDTO

class FiltersNavigator(private val activityProvider: ActivityTracker) : Navigator {
    private var filters =
        listOf<FilterDTO>()

    override fun navigate(navigation: NavControllerNavigator?) {
        if (filters.isNullOrEmpty()) throw NoFiltersError()
        activityProvider.currentActivity?.let {
            // A current activity that is not a FragmentActivity becomes null through the safe cast
            // and is still passed to FiltersStep.
            super.navigate(
                FiltersStep(it as? FragmentActivity, filters),
            )
        }
    }

    fun setAvailableFilters(availableFilters: List<FilterGroup>) {
        this.filters = availableFilters.map(FilterDTO::fromDomain)
    }

    class FiltersStep(
        activity: FragmentActivity?,
        private val filters: List<FilterDTO>,
    ) : NavControllerNavigator(activity, IdRes.fragment_container) {
        /**
         * The incoming descriptor is ignored; the destination and the filters array under
         * "availableFilters" are always set here.
         */
        override fun navigate(descriptor: NavigationDescriptor?) {
            super.navigateWithArgs(
                NavigationDescriptor(destinationId = IdRes.go_to_filters),
                bundleOf("availableFilters" to filters.toTypedArray()),
            )
        }
    }

    companion object
}

/*
 * Builds the breakdown fragment from its class name through the manager's FragmentFactory, then
 * swaps it into the container inside a back-stack transaction. clear removes it by the same tag.
 */
package app.viewmodel.stay

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentManager

/**
 * Shows the price breakdown over a screen that has no navigation graph: the breakdown fragment
 * (booking.price.PriceBreakdownFragment, named by its class name) is put in the given container as
 * a back stack entry named [tag], so back (which the fragment hands to the activity when it finds
 * no nav controller) closes it again.
 */
class PriceBreakdownSheetController(
    private val tag: String,
    private val manager: FragmentManager,
) {

    fun show(@IdRes containerId: Int) {
        // instantiate throws if no class has that name, for example after the fragment is moved or
        // renamed.
        val fragment = manager.fragmentFactory.instantiate(
            PriceBreakdownSheetController::class.java.classLoader!!,
            PRICE_BREAKDOWN_FRAGMENT
        )
        manager.beginTransaction()
            .replace(containerId, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Removes the breakdown if it is shown; the screen is going away.
     */
    fun clear() {
        manager.findFragmentByTag(tag)?.let {
            // commitAllowingStateLoss works after the state is saved, where commit would throw
            // IllegalStateException.
            manager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
    }

    private companion object {
        const val PRICE_BREAKDOWN_FRAGMENT = "com.norvino.beneficiary.booking.price.PriceBreakdownFragment"
    }
}

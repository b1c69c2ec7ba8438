/*
 * Opens the included-experiences screen for a changed product. The product is converted to a
 * ProductDTO and stored with putParcelableNested under "IncludedExperiencesActivity.product". The
 * bundle is then passed with the activity class to an ActivityNavigator built on the tracker's
 * current activity.
 */
package app.routing

import android.content.Context
import android.os.Bundle
import app.bundle.putParcelableNested
import app.core.ActivityTracker
import app.navigation4.ActivityNavigator
import com.norvino.beneficiary.core.dto.ProductDTO
import com.norvino.beneficiary.features.buyer.product.details.experiences.IncludedExperiencesActivity
import ui.navigation.ProductCallback

class IncludedExperiencesNavigator(
    private val activityProvider: ActivityTracker,
) : ProductCallback {
    override fun onProductChanged(product: app.product2.Product) {
        // The bundle is built only when a current activity exists; otherwise the change opens
        // nothing.
        activityProvider.currentActivity?.let {
            val bundle =
                Bundle().apply {
                    putParcelableNested(
                        "IncludedExperiencesActivity.product",
                        ProductDTO.fromDomainProduct(product),
                    )
                }
            IncludedExperiencesLaunch(
                it,
                bundle,
            ).navigate()
        }
    }

    private class IncludedExperiencesLaunch(
        context: Context,
        bundle: Bundle,
    ) : ActivityNavigator<IncludedExperiencesActivity>(
            IncludedExperiencesActivity::class.java,
            context,
            bundle,
        )
}

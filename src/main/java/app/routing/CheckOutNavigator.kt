/*
 * Opens the checkout screen for a selected product by passing the tracker's current activity, the
 * product converted to a ProductDTO, and a bundle keyed "CheckOutActivity.product" to an
 * ActivityNavigator.
 */
package app.routing

import android.content.Context
import android.os.Bundle
import app.core.ActivityTracker
import app.navigation4.ActivityNavigator
import com.norvino.beneficiary.core.dto.ProductDTO
import com.norvino.beneficiary.features.buyer.checkout.CheckOutActivity
import ui.navigation.ProductActionListener

class CheckOutNavigator(private val activityProvider: ActivityTracker) : ProductActionListener {
    override fun onProductSelected(product: app.product2.Product) {
        // With no current activity the selection is dropped and nothing is launched.
        activityProvider.currentActivity
            ?.let { CheckOutLaunch(it, ProductDTO.fromDomainProduct(product)).navigate() }
    }

    private class CheckOutLaunch(
        context: Context,
        product: ProductDTO,
    ) : ActivityNavigator<CheckOutActivity>(
            CheckOutActivity::class.java,
            context,
            Bundle().apply {
                putParcelable("CheckOutActivity.product", product)
            },
        )
}

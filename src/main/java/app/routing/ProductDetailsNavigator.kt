/*
 * Opens the product details screen in one of two ways. The first uses a product id, with the
 * cross-sell flag and an optional task reset. The second uses a full product converted to a
 * ProductDTO. The skipToCheckOut flag tells them apart: false for the id route, true for the
 * product route.
 */
package app.routing

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.core.ActivityTracker
import app.navigation4.ActivityNavigator
import app.navigation4.BaseNavigator
import com.norvino.beneficiary.core.dto.ProductDTO
import com.norvino.beneficiary.features.buyer.product.details.ProductDetailsActivity
import ui.navigation.NavigationEventListener

class ProductDetailsNavigator(private val activityProvider: ActivityTracker) :
    NavigationEventListener {
    override fun navigate(
        productId: String,
        resetFlow: Boolean,
        isCrossSell: Boolean,
    ) {
        // With no current activity the request is dropped.
        activityProvider.currentActivity?.let {
            ProductDetailsLaunch(
                it,
                bundleOf(
                    "ProductDetailsActivity.productId" to productId,
                    "ProductDetailsActivity.skipToCheckOut" to false,
                    "ProductDetailsActivity.isCrossSell" to isCrossSell,
                ),
                resetFlow = resetFlow,
            ).navigate()
        }
    }

    override fun onProductAdded(product: app.product2.Product) {
        activityProvider.currentActivity?.let {
            ProductDetailsLaunch(
                it,
                bundleOf(
                    "ProductDetailsActivity.product" to ProductDTO.fromDomainProduct(product),
                    "ProductDetailsActivity.skipToCheckOut" to true,
                ),
            ).navigate()
        }
    }

    private class ProductDetailsLaunch(
        context: Context,
        bundle: Bundle,
        resetFlow: Boolean = false,
    ) : ActivityNavigator<ProductDetailsActivity>(
            ProductDetailsActivity::class.java,
            context,
            bundle,
            flags = if (resetFlow) BaseNavigator.newTaskFlags() else BaseNavigator.noFlags(),
        )
}

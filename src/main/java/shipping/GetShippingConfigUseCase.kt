/*
 * Loads the cart summary and turns it into ShippingData for checkout, logging failures as warnings
 * and passing their reason on. The invoke call asks CartApi for the summary, then reads a feature
 * toggle to choose which CartMapper function builds the result.
 */
package shipping

import app.checkout2.ShippingData
import app.product2.Product
import app.util.AppLogger
import app.util.ResultState
import cart.service.CartApi
import checkout3.CartMapper
import feature.toggle.FeatureToggle
import feature.toggle.FeatureToggleChecker

class GetShippingConfigUseCase(
    private val checkOutRepository: CartApi,
    private val logger: AppLogger,
    private val featureToggleUseCase: FeatureToggleChecker
) {
    /**
     * Suspends on both the cart fetch and the toggle check; the toggle is read only after a
     * successful fetch.
     */
    suspend operator fun invoke(product: Product): ResultState<ShippingData> {

        return when (val resultState = checkOutRepository.getCartSummary()) {
            is ResultState.Error -> {
                logger.logWarn("GetShippingConfigUseCase", resultState.reason)
                // A new Error is built carrying the same reason.
                ResultState.Error(reason = resultState.reason)
            }

            is ResultState.Success -> {
                // When the toggle is on, the whole basket is mapped and product is ignored;
                // otherwise mapping is narrowed to the given product.
                val shippingData = if (featureToggleUseCase.isEnabledSuspend(FeatureToggle.MAGENTO_INTEGRATION_TOGGLE)) {
                    CartMapper.mapBasket(resultState.data)
                } else {
                    CartMapper.mapBasketForProduct(resultState.data, product)
                }
                ResultState.Success(shippingData)
            }
        }
    }

    companion object
}

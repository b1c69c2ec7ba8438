/*
 * Builds the shipping options offered for an order's product, choosing one of two paths by
 * hasPhysicalOrPofFormat. On the physical path it reads the current cart, then fetches the CMS
 * shipping config and the cart's API shipping options at the same time. It merges the API options
 * into the CMS list under that list's first top-level non-eVoucher entry. On the other path only
 * the eVoucher entries of the CMS config are kept. A failed cart lookup, a failed CMS config or,
 * when a physical entry exists, a failed API fetch is returned as a ResultState.Error instead of
 * partial data.
 */
package app.cart

import api.errors.BaseError
import app.checkout2.OrderSummary
import app.checkout2.ShippingData
import app.checkout2.ShippingDto
import app.checkout2.ShippingOption2
import app.product2.Product
import shipping.GetShippingConfigUseCase
import app.util.AppLogger
import app.util.ResultState
import checkout3.CartMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locale2.LanguageManager

class GetCartShippingOptionsUseCase(
    private val getShippingConfigUseCase: GetShippingConfigUseCase,
    private val cartRepository: CartRepository,
    private val languageManager: LanguageManager,
    private val getCartUseCase: GetCartUseCase,
    private val logger: AppLogger,
) {

    /**
     * Neither branch alters the ResultState it gets back; the product's format alone decides which
     * lookup runs.
     */
    suspend operator fun invoke(orderSummary: OrderSummary): ResultState<ShippingData> {
        return if (orderSummary.product.hasPhysicalOrPofFormat()) {
            getShippingOptionsPhysical(orderSummary.product)
        } else {
            getShippingOptionsEBox(orderSummary.product)
        }
    }

    /**
     *  Merges cart shipping options.
     *
     *  Adds the shipping options retrieved from the API to the ones that came with the [shippingList].
     *
     *  If the [shippingList] has a physical option and the [apiResult] was a [ResultState.Error]
     *  then it will return null.
     *
     *  If the API result was a [ResultState.Success] but the list was empty, the method will
     *  return the [shippingList] without one of its items.
     *
     * @param shippingList list of options retrieved from the [GetShippingConfigUseCase]
     * @param apiResult API result containing the list of [ShippingOption2]
     * @param productId used for logging
     *
     * @return [shippingList] merged with the options of [apiResult]
     * */
    private fun mergeShippingOptions(
        shippingList: List<ShippingDto>,
        apiResult: ResultState<List<ShippingOption2>>,
        productId: String,
    ): List<ShippingDto>? {
        // Works on a copy, so the caller's list is not changed. That copy is returned unchanged
        // when no top-level non-eVoucher entry exists, even if the API call failed.
        val newList = shippingList.toMutableList()

        // The anchor entry must have no parent and must not be an eVoucher. Its ref becomes the
        // shippingCode of every mapped API option.
        val physicalShippingDto = shippingList
            .firstOrNull { it.hasNoParent() && !it.isEVoucher() }
            ?: return newList

        // This point is only reached when an anchor exists, so an API error here makes the caller
        // report that error.
        val apiList = when (apiResult) {
            is ResultState.Error -> return null
            is ResultState.Success -> apiResult.data
        }

        val cartList = apiList.map { shippingOption ->
            CartMapper.toCartItem(
                cartShippingOption = shippingOption,
                shippingCode = physicalShippingDto.ref
            )
        }

        // Example: CMS [eVoucher, physical] with two API options yields [eVoucher, physical, api1,
        // api2]. With zero API options it yields [eVoucher].
        if (cartList.isNotEmpty()) {
            newList.addAll(elements = cartList)
        } else {
            logger.logVerbose(
                tag = "GetCartShippingOptionsUseCase",
                message = "Empty Physical delivery options was retrieved for $productId"
            )
            // Remove any existing physical delivery mode (cms info)
            shippingList.firstOrNull { !it.isEVoucher() }?.let { physicalDelivery ->
                newList.remove(physicalDelivery)
            }
        }

        return newList
    }

    private suspend fun getShippingOptionsPhysical(product: Product): ResultState<ShippingData> =
        withContext(Dispatchers.Default) {
            // Only the first emission of the cart flow is used. A null cart stops the method
            // before any shipping request is made.
            val currentCart = getCartUseCase.getCart().first()
            if (currentCart == null) {
                return@withContext ResultState.Error(
                    reason = BaseError("There was an error retrieving your cart's information")
                )
            }

            var cmsShippingResult: ResultState<ShippingData>? = null
            var apiShippingResult: ResultState<List<ShippingOption2>>? = null

            // Both launches are children of the withContext scope, and joinAll waits for both to
            // finish before either result is read below.
            joinAll(
                launch {
                    cmsShippingResult = getShippingConfigUseCase(product)
                },
                launch {
                    // The language code is sent lowercased and the country code uppercased, e.g.
                    // "EN" and "gb" become "en" and "GB".
                    apiShippingResult = cartRepository.getCartItems(
                        cartId = currentCart.id,
                        language = languageManager.getLanguageCode().lowercase(),
                        country = languageManager.getCountryCode().uppercase()
                    )
                },
            )

            // Each guard turns a result that was never set into its own error message.
            val cmsConfig = cmsShippingResult
                ?: return@withContext ResultState.Error(
                    reason = BaseError(message = "Failed to fetch config from cms")
                )

            val apiConfig = apiShippingResult
                ?: return@withContext ResultState.Error(
                    reason = BaseError(message = "Failed to fetch config from api")
                )

            // A CMS error is returned unchanged, and the API result is then ignored.
            when (cmsConfig) {
                is ResultState.Error -> cmsConfig
                is ResultState.Success -> {
                    // mergeShippingOptions returns null only when apiConfig is an Error, so the
                    // cast in the elvis branch holds and forwards the API's own reason.
                    val finalList = mergeShippingOptions(
                        shippingList = cmsConfig.data.shippingList,
                        apiResult = apiConfig,
                        productId = product.id
                    ) ?: return@withContext ResultState.Error(reason = (apiConfig as ResultState.Error).reason)

                    // Every other field of the CMS ShippingData is kept; only its list is
                    // replaced.
                    ResultState.Success(
                        data = cmsConfig.data.copy(
                            shippingList = finalList
                        )
                    )
                }
            }
        }

    private suspend fun getShippingOptionsEBox(product: Product): ResultState<ShippingData> =
        withContext(Dispatchers.Default) {
            // Only the CMS config is fetched here; neither the cart nor the API is consulted.
            val result = getShippingConfigUseCase(product)

            // Errors pass through unchanged. On success the entries keep their original order, and
            // a list with no eVoucher entries is still returned as a Success.
            when (result) {
                is ResultState.Error -> result
                is ResultState.Success -> {
                    // Filter only eVoucher options
                    val eTaltaRa = result.data.shippingList.filter { option ->
                        option.isEVoucher()
                    }
                    ResultState.Success(
                        data = result.data.copy(shippingList = eTaltaRa)
                    )
                }
            }
        }

    companion object
}

/*
 * Keeps one OrderSummary for a checkout flow and rebuilds it with copy on every change, so each
 * setter replaces the whole value instead of mutating it. Most setters update the summary
 * silently; only updateOrderSummary, setProduct and setSelectedShippingOption push a CheckOutState
 * to observers. Customer details are loaded and saved through use cases inside coroutines.
 */
package checkout2

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.analytics3.AnalyticsEventHandler
import app.cart.ClearCartUseCase
import app.checkout.CustomerDetailsInfo
import app.checkout2.OrderSummary
import app.checkout2.ShippingDto
import app.core.StateViewModel
import app.core.CoroutineDispatcherProvider
import app.order.PromoCodeInfo as PromoCodeInfo2
import app.product2.Product
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import customer.GetCustomerInfoUseCase
import customer.SaveCustomerInfoUseCase
import kotlinx.coroutines.launch
import cart.CartInformationPromotion as PromoCodeDetails

internal class CheckOutViewModel(
    application: Application,
    dispatcherProvider: CoroutineDispatcherProvider,
    private val getCustomerInfoUseCase: GetCustomerInfoUseCase,
    private val saveCustomerInfoUseCase: SaveCustomerInfoUseCase,
    private val deleteCartUseCase: ClearCartUseCase,
    val analyticsEvents: AnalyticsEventHandler
) : StateViewModel<CheckOutState>(application, dispatcherProvider) {

    /**
     * Reading this before setProduct or updateOrderSummary has assigned it throws
     * UninitializedPropertyAccessException, so every other setter depends on one of those two
     * running first.
     */
    lateinit var orderSummary: OrderSummary
        private set

    fun clearCart() {
        deleteCartUseCase.clear()
    }

    fun clearOrderSummaryDetails() {
        orderSummary = orderSummary.copy(promoCode = null, promoCodePrice = null)
    }

    /**
     * Nothing is saved when no customer details are set, and the save is cancelled if
     * viewModelScope ends before it runs.
     */
    fun saveCustomerDetailsInfo() {
        viewModelScope.launch {
            orderSummary.customerDetailsInfo?.let { saveCustomerInfoUseCase.execute(it) }
        }
    }

    fun setAvailableCountryCodes(availableCountryCodes: List<String>) {
        orderSummary = orderSummary.copy(availableCountries =  availableCountryCodes)
    }

    fun setCustomerDetailsInfo(customerDetailsInfo: CustomerDetailsInfo) {
        orderSummary = orderSummary.copy(customerDetailsInfo = customerDetailsInfo)
    }

    fun setCouponCode(couponCode: String?) {
        orderSummary = orderSummary.copy(orderNumber = couponCode)
    }

    /**
     * Replaces the summary wholesale and emits Initial so observers redraw from the new value.
     */
    fun updateOrderSummary(orderSummary: OrderSummary) {
        this.orderSummary = orderSummary
        mutableState.updateState(CheckOutState.Initial)
    }

    fun setOrderNote(orderNote: String?) {
        orderSummary = orderSummary.copy(paymentInfo = orderNote)
    }

    fun setSpecialInstructions(specialInstructions: String?) {
        orderSummary = orderSummary.copy(paymentMethod = specialInstructions)
    }

    fun setProduct(product: Product) {
        // The first product creates a fresh summary, while later calls keep the existing promo,
        // shipping and customer fields through copy.
        if (::orderSummary.isInitialized.not()) {
            orderSummary = OrderSummary(product = product)
        } else {
            orderSummary = orderSummary.copy(product = product)
        }
        // Stored customer details are fetched only when none are set, and Initial is emitted after
        // the fetch even when it returns null, so the screen still receives a state.
        if (orderSummary.customerDetailsInfo == null) {
            launchSafely {
                getCustomerInfoUseCase.run()?.let {
                    orderSummary = orderSummary.copy(customerDetailsInfo = it)
                }
                mutableState.updateState(CheckOutState.Initial)
            }
        } else {
            mutableState.updateState(CheckOutState.Initial)
        }
    }

    /**
     * Both promo variants write the same two fields, which clearOrderSummaryDetails resets to
     * null.
     */
    fun applyPromoCodeInfo(promoCodeInfo: PromoCodeInfo2) {
        orderSummary = orderSummary.copy(
            promoCode = promoCodeInfo.code,
            promoCodePrice = promoCodeInfo.totalDiscount
        )
    }

    fun applyPromoCodeDetails(promoCodeInfo: PromoCodeDetails) {
        orderSummary = orderSummary.copy(
            promoCode = promoCodeInfo.code,
            promoCodePrice = promoCodeInfo.amount
        )
    }

    fun setSelectedShippingOption(shippingMethod: ShippingDto, shippingOption: ShippingDto?) {
        orderSummary = orderSummary.copy(shippingMethod = shippingMethod, shippingOption = shippingOption)
        // The summary is already updated synchronously, and the emitted state carries the same
        // method and option so observers need not read the summary.
        launchSafely {
            mutableState.updateState(CheckOutState.OnShippingOptionSaved(shippingMethod, shippingOption))
        }
    }

    fun updatePrice(price: PriceLegacy?, includePrice: Boolean) {
        // A null price is replaced by a default PriceLegacy before calculateTotal, so totalCost is
        // always recomputed, including when no price is known.
        orderSummary = orderSummary.copy(totalCost = orderSummary.calculateTotal(includePrice, price ?: PriceLegacy()))
    }
}

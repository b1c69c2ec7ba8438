/*
 * Runs the buyer check-out flow. It starts either from a product passed in the launching intent or
 * from an order summary restored from saved state, and hands that to CheckOutViewModel. When the
 * view model reports its initial state, the activity sets the check-out navigation graph and emits
 * on mainButtonFlow. Step fragments drive it through the public methods, which forward data to the
 * view model or change the bottom bar, title, loading and error views. Payments go through the
 * solution picked by the summary's payment method, and their results come back through
 * onPaymentResult.
 */
package com.norvino.beneficiary.features.buyer.checkout

import app.analytics3.AnalyticsEventHandler
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import api.errors.ApiError
import api.errors.BaseError
import app.ui.common.ViewFactory as CustomButtonProvider
import app.ui.common.disableButtons
import app.ui.common.enableButtons
import app.ui.common.addMainButtonClickAction
import locale2.LanguageManager
import app.ui.common.setOrderPrice
import app.ui.common.setPrice
import app.ui.common.showGoToDetails
import app.ui.common.showGoToPayment
import app.ui.common.showLoading
import app.ui.common.showPayNow
import app.ui.common.showPriceOnly
import app.ui.common.showReviewSummary
import app.bundle.putParcelableNested
import app.checkout.error.CustomerDetailsError
import app.checkout.error.PhoneNumberError
import app.checkout2.OrderSummary
import app.checkout2.ShippingDto
import checkout2.CheckOutState
import checkout2.CheckOutViewModel
import app.di4.IdRes
import app.di4.NavGraphRes
import com.norvino.beneficiary.core.base.BaseStateToolbarActivity
import com.norvino.beneficiary.core.dto.OrderSummaryDTO
import com.norvino.beneficiary.core.dto.ProductDTO
import com.norvino.beneficiary.core.utils.*
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import app.checkout.CustomerDetailsInfo
import app.ui.binding2.CheckoutBinding
import app.ui.binding2.ProcessingPaymentBinding
import app.errors.resolveMessage
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.order.PromoCodeInfo as PromoCodeInfo2
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.payment.PaymentSolutionsRepository as PaymentSolutions
import cart.CartInformationPromotion as PromoCodeDetails
import app.resources2.StringIds
import app.routing.OrderResultNavigator
import app.routing.PaymentMethodStepNavigator
import app.routing.PersonalInfoStepNavigator
import app.routing.SummaryStepNavigator
import uievents.UiEvent
import viewevents.ViewAnchorEvent

internal class CheckOutActivity :
  BaseStateToolbarActivity<CheckoutBinding, CheckOutViewModel, CheckOutState>() {

  /**
   * Inflated on first access; rootView and toolbar both read from this same binding.
   */
  override val binding by lazy { CheckoutBinding.inflate(layoutInflater) }
  override val rootView: View by lazy { binding.root }
  override val viewModel: CheckOutViewModel by viewModel()
  override val toolbar: Toolbar by lazy { binding.checkoutToolbar.toolbar }
  override val titleRes: Int? = StringIds.shipping_methods_title

  /**
   * Koin resolves each of these lazily on first use. cancelShipping, cancelPayment and
   * cancelBilling call navigate on the first three, and a successful payment opens the order
   * result through cartUseCase.
   */
  private val shippingUseCase by inject<PaymentMethodStepNavigator>()
  private val paymentUseCase by inject<PersonalInfoStepNavigator>()
  private val billingUseCase by inject<SummaryStepNavigator>()
  private val cartUseCase by inject<OrderResultNavigator>()
  /**
   * Used in this class only to report a payment error event.
   */
  private val repository by inject<AnalyticsEventHandler>()
  private val paymentSolutions by inject<PaymentSolutions>()
  private val languageManager by inject<LanguageManager>()

  /**
   * Set by startPayment and cleared only by the Dismissed and Error results; while true,
   * onBackPressed ignores every back press.
   */
  private var paymentPending = false
  private var backBlocked = false

  /**
   * Holds the processing dialog while it is shown; each result branch other than Loading dismisses
   * it and sets it back to null.
   */
  private var loadingDialog: AlertDialog? = null

  // Emits once the check-out graph has been set.
  private val mainButtonAction = MutableStateFlow<Unit?>(null)
  /**
   * Starts as null and becomes Unit the first time Initial is rendered; as a StateFlow it does not
   * re-emit when Unit is assigned again.
   */
  val mainButtonFlow = mainButtonAction.asStateFlow()

  //region [Lifecycle Functions]

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 初始化支付事件监听
        paymentSolutions.observe(::onPaymentResult)

        // 恢复保存的实例状态
        val summary: OrderSummaryDTO? = when {
            savedInstanceState != null -> {
                // From API 33 the typed getParcelable overload is used; older versions fall back
                // to the untyped one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    savedInstanceState.getParcelable(
                        KEY_SUMMARY,
                        OrderSummaryDTO::class.java
                    )
                } else {
                    savedInstanceState.getParcelable(KEY_SUMMARY)
                }
            }

            else -> {
                null
            }

        }

        // A restored summary takes priority over the intent's product, so a recreated activity
        // keeps the choices made in the steps instead of starting again from the product.
        if (summary != null) {
            viewModel.updateOrderSummary(summary.toOrderSummary())
        } else {
            // On a fresh start the product extra is required; without it the activity throws
            // during onCreate.
            val product =
                intent.getParcelableExtra<ProductDTO>(KEY_PRODUCT)?.toDomainProduct()
                    ?: throw IllegalStateException("Missing parameter $KEY_PRODUCT")
            viewModel.setProduct(product)
        }
    }

    override fun renderState(state: CheckOutState) {
        when (state) {
            is CheckOutState.Initial -> {
                // The graph is set here rather than in onCreate, so it is only attached once the
                // view model has accepted the product or summary.
                navigateToCheckOutGraph()
                mainButtonAction.value = Unit
            }

            is CheckOutState.OnShippingOptionSaved -> {
            }

            else -> {
                // no-op
            }
        }
    }

    override fun onDestroy() {
        // On a configuration change the payment solution and cart are kept for the recreated
        // activity; only a real teardown finishes the solution and clears the cart.
        if (!isChangingConfigurations) {
            currentSolution?.finish()
            viewModel.clearCart()
        }
        super.onDestroy()
    }

  private fun navigateToCheckOutGraph() {
    // The cast throws if the container is missing or is not a NavHostFragment.
    val navHostFragment =
      supportFragmentManager.findFragmentById(IdRes.fragment_container) as NavHostFragment
    val navController = navHostFragment.navController
    navController.setGraph(NavGraphRes.check_out_nav_graph)
  }

  //endregion


  //region 支付事件监听
    private fun onPaymentResult(result: PaymentSolutions.PaymentSolutionsResult) {
        when (result) {
            is PaymentSolutions.PaymentSolutionsResult.Loading -> {
                showLoadingDialog()
            }

            is PaymentSolutions.PaymentSolutionsResult.Success -> {
                loadingDialog?.dismiss()
                loadingDialog = null
                with(viewModel) {
                    // Copies the result's order number, payment info and any customer details into
                    // the view model before checkOutInfo is read for the order result screen.
                    setCouponCode(result.orderNumber)
                    setOrderNote(result.paymentInfo)
                    result.customerDetailsInfo?.let { setCustomerDetailsInfo(it) }
                    if (result.shouldSaveCustomerDetailsInfo) {
                        saveCustomerDetailsInfo()
                    }
                }

                // launchWhenResumed suspends the block until the activity is resumed, so if the
                // result arrives while it is paused or stopped, opening the order result waits.
                lifecycleScope.launchWhenResumed { cartUseCase.openOrderResult(true, checkOutInfo) }
            }

            is PaymentSolutions.PaymentSolutionsResult.Dismissed -> {
                loadingDialog?.dismiss()
                loadingDialog = null

                // Clearing the flag lets back navigation work again after the payment UI went away
                // without a result.
                paymentPending = false
                // When the solution supplies its own button view, the main button is left as it
                // is.
                if (currentSolution !is CustomButtonProvider) {
                    disableMainButton()
                }
                showBottomBarContent()
            }

            is PaymentSolutions.PaymentSolutionsResult.Error -> {
                loadingDialog?.dismiss()
                loadingDialog = null

                paymentPending = false
                showPaymentError(result.reason)
                if (currentSolution !is CustomButtonProvider) {
                    disableMainButton()
                }
                showBottomBarContent()
                // Sent on lifecycleScope, so the event is dropped if the activity is destroyed
                // first.
                lifecycleScope.launch { repository.sendEvent(UiEvent.PaymentError) }
            }
        }
    }
    /**
     * False when no dialog exists.
     */
    private val isDialogShowing: Boolean
        get() = loadingDialog?.isShowing ?: false

    private fun showLoadingDialog() {
        // Repeated Loading results reuse the open dialog instead of stacking new ones.
        if (isDialogShowing) return
        loadingDialog = AlertDialog.Builder(this)
            .apply {
                val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                setView(ProcessingPaymentBinding.inflate(inflater).root)
                // The user cannot close the dialog; only a Success, Dismissed or Error result
                // dismisses it.
                setCancelable(false)
            }
            .create()

        loadingDialog?.show()
    }

    //endregion

  suspend fun loadAvailableSolutions() = paymentSolutions.loadPaymentSolutions()
  /**
   * Looked up again on every read from the summary's current payment method; null when no payment
   * method is set.
   */
  val currentSolution
    get() = checkOutInfo.paymentMethod?.let(paymentSolutions::get)

  /**
   * Reads the view model's summary live, so it reflects every update made through the setters
   * below.
   */
  val checkOutInfo: OrderSummary
    get() = viewModel.orderSummary

  override fun onToolbarNavigationClick() {
    onBackPressed()
  }

  override fun onBackPressed() {
    // Prevents back navigation if a payment solution is executing.
    if (paymentPending) return
    if (backBlocked) return

    // The activity's last fragment is taken as the nav host, and its last child fragment as the
    // visible step.
    val currentNavHostFragment = supportFragmentManager.fragments
      .lastOrNull()
    val currentFragmentInNavHost = currentNavHostFragment?.childFragmentManager
      ?.fragments
      ?.lastOrNull()

    val fragment = currentFragmentInNavHost as? BaseCheckOutStepFragment<*, *>
    // A step that is not a BaseCheckOutStepFragment, or that declines to intercept, gets the
    // default back behaviour.
    if (fragment == null || !fragment.shouldInterceptBack()) {
      super.onBackPressed()
    }
  }

  fun setBackNavigationBlocked(isBlocked: Boolean) {
    backBlocked = isBlocked
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Written before super so the summary is in the bundle that onCreate reads back under
    // KEY_SUMMARY.
    outState.putParcelableNested(KEY_SUMMARY, OrderSummaryDTO.fromOrderSummary(checkOutInfo))
    super.onSaveInstanceState(outState)
  }

  fun updateCustomerDetails(customerDetailsInfo: CustomerDetailsInfo) {
    viewModel.setCustomerDetailsInfo(customerDetailsInfo)
  }

  fun updateCountryCodes(availableCountryCodes: List<String>) {
    viewModel.setAvailableCountryCodes(availableCountryCodes)
  }

  fun updatePromoCode(promoCodeInfo: PromoCodeInfo2) {
    viewModel.applyPromoCodeInfo(promoCodeInfo)
  }

  fun updatePromoCodeDiscount(promoCodeInfo: PromoCodeDetails) {
    viewModel.applyPromoCodeDetails(promoCodeInfo)
  }

  fun updatePaymentMethod(paymentMethodId: String) {
    viewModel.setSpecialInstructions(paymentMethodId)
  }

  fun updateShippingMethod(shippingMethod: ShippingDto, pickedShipping: ShippingDto?) {
    viewModel.setSelectedShippingOption(shippingMethod, pickedShipping)
  }

  fun updatePrice(price: PriceLegacy? = null, isPickup: Boolean) {
    viewModel.updatePrice(price, isPickup)
  }

  fun setStepTitle(title: Int) {
    setToolbarTitle(title)
  }

  fun cancelShipping() = shippingUseCase.navigate()
  fun cancelPayment() = paymentUseCase.navigate()
  fun cancelBilling() = billingUseCase.navigate()

  fun startPayment() {
    // The flag is set before select, so back is already blocked if the solution reports Loading
    // right away.
    paymentPending = true
    currentSolution?.select(viewModel.orderSummary)
  }

  fun refreshOrder() {
    // Publishes the current summary again, so the steps are shown from it anew.
    viewModel.updateOrderSummary(viewModel.orderSummary)
  }

  fun setFullscreenLoading(enabled: Boolean) {
    val loadingView = binding.fullscreenLoading
    if (enabled) loadingView.show()
    else loadingView.hide()
  }

  fun setMainButtonAction(action: () -> Unit) {
    binding.bottomBar.addMainButtonClickAction { action() }
    lifecycleScope.launch {
      // Each call sends a new anchor event carrying the bottom bar root view.
      viewModel.analyticsEvents.sendEvent(ViewAnchorEvent(binding.bottomBar.root))
    }
  }

  fun showMainButton() = binding.bottomBar.showLoading()
  fun hideMainButton() = binding.bottomBar.showGoToDetails()
  fun showMainButtonLoading() = binding.bottomBar.showGoToPayment()
  fun disableMainButton() = binding.bottomBar.showPayNow()
  fun enableMainButton() = binding.bottomBar.showReviewSummary()

  fun setCustomButton(customButton: CustomButtonProvider, clickListener: View.OnClickListener) {
    // The solution's view is created with the bottom bar root as parent. Its clicks are throttled
    // on lifecycleScope, and it replaces whatever the placeholder held before.
    val view = customButton.createView(this@CheckOutActivity, binding.bottomBar.root)
    view.setThrottledClickListener(lifecycleScope) { clickListener.onClick(it) }
    binding.bottomBar.bottomBarPriceButtonPlaceholder.removeAllViews()
    binding.bottomBar.bottomBarPriceButtonPlaceholder.addView(view)
    // Switches the bottom bar to its price-only layout so the custom button sits beside the price.
    binding.bottomBar.showPriceOnly()
  }

  fun clearCustomButton() {
    binding.bottomBar.bottomBarPriceButtonPlaceholder.removeAllViews()
  }

  /**
   * Called when a step screen goes away: a custom button it placed in the bottom bar goes with it.
   */
  fun onStepDestroyed() = clearCustomButton()

  fun resetBottomBar() = binding.bottomBar.disableButtons()
  fun hideBottomBar() = binding.bottomBar.disableButtons()
  fun showBottomBarActions() = binding.bottomBar.enableButtons()
  fun showBottomBarContent() = binding.bottomBar.enableButtons()

  fun updateBottomBarTotal() {
    // Shows the product's price (the sale price when there is one), as the steps before the
    // summary have no order total yet.
    binding.bottomBar.setPrice(checkOutInfo.product, languageManager.getLocaleOrDefault())
  }

  fun updateBottomBarPrice() {
    // Shows the order's total cost, as computed by updatePrice.
    binding.bottomBar.setOrderPrice(checkOutInfo, languageManager.getLocaleOrDefault())
  }

  fun hideErrorView() {
    binding.errorView.visibility = View.GONE
  }

  fun showPaymentError(error: BaseError) {
    // Picks the message by error type. A PhoneNumberError with isIncludingShippingAddress true
    // gets the billing-and-shipping phone text, and false gets the billing-only text. Types not
    // listed fall back to invalid_payment_intent.
    binding.errorViewContainer.errorMessage.text = when (error) {
      is ApiError -> error.resolveMessage(this)
      is PhoneNumberError -> {
        getString(
          when (error.isIncludingShippingAddress) {
            true -> StringIds.payment_service_billing_shipping_phone_number_error
            else -> StringIds.payment_service_billing_phone_number_error
          },
        )
      }

      is CustomerDetailsError -> getString(StringIds.payment_service_unable_get_details_error)
      else -> getString(StringIds.invalid_payment_intent)
    }
    // The container becomes visible only after its text is set; hideErrorView hides it again.
    binding.errorView.visibility = View.VISIBLE
  }

  companion object {
    /**
     * Bundle key for the order summary that onSaveInstanceState writes and onCreate restores.
     */
    private const val KEY_SUMMARY = "CheckOutActivity.summary"
    /**
     * Intent extra key for the ProductDTO that a fresh launch must supply.
     */
    private const val KEY_PRODUCT = "CheckOutActivity.product"
  }
}

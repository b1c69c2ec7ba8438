/*
 * Shows the checkout order summary list, sends promo code input to the view model and copies the
 * results into the hosting checkout activity's bottom bar and price. onDataReady sets up the
 * primary button and asks the view model for the summary. The view model replies with
 * CartSummaryEvent states, which renderState dispatches: OnOrderRecipeCreated installs a
 * SummaryAdapter, and later events update that adapter through the summaryAdapter getter.
 * promoApplyPending is set when a code is submitted and cleared by the validation result events;
 * while it is set, back presses are intercepted. With Magento integration enabled, onViewCreated
 * fetches cart information; otherwise it collects promoCodeState.
 */
package com.norvino.beneficiary.features.buyer.checkout.summary

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.checkout.summary.SummaryAdapter
import app.analytics.AnalyticsScreen
import app.widgets.bindRecyclerAdapter
import android.content.DialogInterface
import app.dialog.DialogBuilderFactory
import app.analytics.screen.BuyerShopOrderSummaryEvent
import locale2.LanguageManager
import cart.CartInformationData
import com.norvino.beneficiary.core.utils.hideKeyboard
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import com.norvino.beneficiary.features.buyer.checkout.BaseCheckOutStepFragment
import com.norvino.beneficiary.features.buyer.checkout.error.CartRecreationError
import app.ui.binding2.SummaryBinding
import app.bundle.addItemDecorationOnce
import api.errors.BaseError
import app.analytics3.AnalyticsEvent
import app.analytics3.AnalyticsEventHandler
import app.util.ImageUrlBuilder
import kotlinx.coroutines.launch
import ui.navigation.NavigationEventListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.sdp.SdpDimens
import app.ui.common.ViewFactory
import app.resources2.StringIds
import app.tracking3.TrackingScreenComponent
import java.util.Locale

/**
 * Checkout step showing the order summary, promo code handling and the total price.
 */
internal class SummaryFragment : BaseCheckOutStepFragment<SummaryBinding, CartSummaryEvent>() {

    /**
     * Passed to each SummaryAdapter together with the selected locale.
     */
    private val settings: ImageUrlBuilder by inject()

    /**
     * Used only to send BuyerShopOrderSummaryEvent, once per onResume.
     */
    private val cartInteractor: AnalyticsEventHandler by inject()

    override val viewModel: SummaryViewModel by viewModel()

    /**
     * True from promo code submission until OnPromoCodeValidated, CartOnPromoCodeValidated,
     * OnPromoCodeValidationError or CartDismissed arrives. shouldInterceptBack returns true while
     * it is set, so back cannot leave the step during validation.
     */
    private var promoApplyPending: Boolean = false

    private val navigationEventListener: NavigationEventListener by inject()
    private val languageManager: LanguageManager by inject()
    private val dialogHelper: DialogBuilderFactory by inject()

    /**
     * Only hides the activity's error view and performs no navigation. It is called from onStop,
     * onStepReady and the CartDismissed branch.
     */
    private fun goBack() {
        checkOutActivity?.hideErrorView()
    }

    /**
     * Builds a fresh adapter on every OnOrderRecipeCreated, so promo and total values applied to
     * an earlier adapter are replaced by the submitted list. The adapter's callbacks route promo
     * input, promo removal and total lookups back into this fragment. The decoration goes through
     * addItemDecorationOnce, so repeated renders do not stack spacing.
     */
    private fun renderSummary(event: CartSummaryEvent.OnOrderRecipeCreated, locale: Locale) {
        binding?.summaryList?.let {
            val adapter = SummaryAdapter(locale, settings).apply {
                setOnPromoCodeInputListener { code -> applyPromoCode(code) }
                setOnPromoCodeRemovedListener { removePromoCode() }
                setTotalCostProvider { currentPrice() }
                disableInputViewRecycling(binding?.summaryList)
            }
            adapter.submitList(event.recipeItems)
            bindRecyclerAdapter(it, adapter)
        }
        binding?.summaryList?.addItemDecorationOnce(ItemSpacingDecoration())
    }

    private fun onPrimaryButtonClick(view: View) {
        onStepReady()
    }

    /**
     * If the parent adapter is not a SummaryAdapter, itemType is null and the else branch sets a
     * zero top offset.
     */
    inner class ItemSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val adapter = parent.adapter as? SummaryAdapter
            val position = parent.getChildAdapterPosition(view)
            // Views with no adapter position, such as rows being removed, keep their offsets
            // unchanged.
            if (position == RecyclerView.NO_POSITION) return

            val itemType = adapter?.getItemViewType(position)
            when (itemType) {
                // Only these listed view types get a top gap of _10sdp; every other type gets 0.
                222, 777, 888, 999, 111, 666 -> {
                    outRect.top = resources.getDimensionPixelSize(SdpDimens._10sdp)
                }

                else -> outRect.top = 0
            }
        }
    }

    /**
     * Passing true attaches the inflated layout to the container at once.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SummaryBinding {
        return SummaryBinding.inflate(inflater, container, true)
    }

    /**
     * Does nothing when checkOutInfo is null. The third argument is true only when a current
     * solution exists and is disabled, and false when there is no solution.
     */
    private fun applyPromoCode(code: String) {
        checkOutInfo?.let { checkOutInfo ->
            hideKeyboard()
            checkOutActivity?.resetBottomBar()
            promoApplyPending = true
            viewModel.validatePromoCode(
                checkOutInfo,
                code,
                checkOutActivity?.currentSolution?.let { !it.isEnabled } ?: false
            )
        }
    }

    /**
     * Requires checkOutInfo to be non-null; otherwise the !! throws.
     */
    private fun removePromoCode() {
        checkOutActivity?.resetBottomBar()
        viewModel.deletePromoCode(checkOutInfo!!)
    }

    override fun renderState(state: CartSummaryEvent) {
        when (state) {
            is CartSummaryEvent.CartLoading -> Unit

            is CartSummaryEvent.OnOrderRecipeCreated -> {
                // Without a selected locale, the list is not built and the activity price is not
                // updated.
                val locale = languageManager.getSelectedLocale() ?: return
                renderSummary(state, locale)
                checkOutActivity?.updatePrice(
                    null,
                    viewModel.isMagentoIntegrationEnabled
                )
            }

            is CartSummaryEvent.OnPromoCodeValidated -> {
                // Validation success unblocks back navigation before the shared success handling
                // runs.
                checkOutActivity?.setBackNavigationBlocked(false)
                handleCartSuccess(state)
            }

            is CartSummaryEvent.CartOnPromoCodeValidated -> {
                promoApplyPending = false
                checkOutActivity?.updateBottomBarPrice()
                // summaryAdapter reads whatever adapter the list holds, so these updates do
                // nothing before OnOrderRecipeCreated has installed one.
                summaryAdapter?.applyPromoCodeInfo(state.code)
                checkOutActivity?.showBottomBarActions()
            }

            is CartSummaryEvent.OnPromoCodeValidationError -> {
                promoApplyPending = false
                checkOutActivity?.showBottomBarActions()
                summaryAdapter?.showPromoCodeError(StringIds.add_promo_code_error_msg)
            }

            is CartSummaryEvent.CartDismissed -> {
                // A dismissed validation hides the error view and then shows the not-valid-for-app
                // message under the promo field.
                promoApplyPending = false
                checkOutActivity?.showBottomBarActions()
                goBack()
                summaryAdapter?.showPromoCodeError(StringIds.invalid_promo_code_for_app)
            }

            is CartSummaryEvent.CartIdle -> {
                showLoadingState()
            }

            is CartSummaryEvent.OnPromoDeleteError -> {
                // A failed deletion leaves promoApplyPending untouched and only reports the error
                // and restores the bar actions.
                summaryAdapter?.showPromoCodeError(StringIds.error_unknown_message)
                checkOutActivity?.showBottomBarActions()
            }

            is CartSummaryEvent.GetCartInformationError -> {
                // The loader is turned off before the error dialog, so back navigation is
                // unblocked again.
                checkOutActivity?.resetBottomBar()
                setLoading(false)
                showUnknownError()
            }

            is CartSummaryEvent.GetCartInformationSuccess -> {
                showCartInformation(state.cartInformationData)
                setLoading(false)
                checkOutActivity?.showBottomBarActions()
            }

            is CartSummaryEvent.CartReset -> {
                // Starts the blocking loader; the success, error and recreate-error branches turn
                // it off.
                setLoading(true)
            }

            is CartSummaryEvent.CartRecreateError -> {
                checkOutActivity?.resetBottomBar()
                setLoading(false)
                showCartRecreationDialog()
            }
        }
    }

    /**
     * The adapter is refreshed only when the activity's checkOutInfo has a totalCost; otherwise
     * only the activity-side price and promo state change.
     */
    private fun handleCartSuccess(state: CartSummaryEvent.OnPromoCodeValidated) {
        promoApplyPending = false
        checkOutActivity?.showBottomBarActions()
        checkOutActivity?.updatePromoCode(state.promoCodeInfo)
        checkOutActivity?.updatePrice(null, viewModel.isMagentoIntegrationEnabled)
        checkOutActivity?.updateBottomBarPrice()

        // Update adapter with the promo code info so the UI updates
        val totalCost = checkOutActivity?.checkOutInfo?.totalCost
        if (totalCost != null) {
            summaryAdapter?.updatePromoCodeInfo(state.promoCodeInfo, totalCost)
        }
    }

    /**
     * Returns null when the activity, its checkOutInfo or its totalCost is missing.
     */
    private fun currentPrice(): PriceLegacy? {
        return checkOutActivity?.checkOutInfo?.totalCost
    }

    private fun showLoadingState() {
        checkOutActivity?.clearCustomButton()
        checkOutActivity?.updateBottomBarPrice()
        checkOutActivity?.showBottomBarActions()
    }

    /**
     * Reached only in the non-Magento branch of onViewCreated, when promoCodeState emits true.
     */
    private fun showPriceSummary() {
        checkOutActivity?.clearCustomButton()
        checkOutActivity?.updatePrice(null, viewModel.isMagentoIntegrationEnabled)
        checkOutActivity?.updateBottomBarPrice()

        // Update adapter with price info so the list shows the final price
        val priceLegacy = checkOutActivity?.checkOutInfo?.totalCost
        if (priceLegacy != null) {
            summaryAdapter?.updateTotalCost(priceLegacy)
        }

        checkOutActivity?.showBottomBarActions()
    }

    /**
     * Nothing is shown when checkOutInfo is null. The dialog's action navigates with the product
     * id and true.
     */
    private fun showCartRecreationDialog() {
        checkOutInfo?.let { checkOutInfo ->
            CartRecreationError.show(childFragmentManager) {
                navigationEventListener.navigate(
                    checkOutInfo.product.id,
                    true
                )
            }
        }
    }

    private fun showUnknownError() {
        showError(StringIds.error_title, BaseError(getString(StringIds.error_unknown_message)))
    }

    private fun showError(title: Int, error: BaseError) {
        dialogHelper.create(requireContext()) {
            setTitle(title)
            setMessage(error.message)
            // The OK button has an empty handler, so it only closes the dialog.
            setPositiveButton(StringIds.ok) { _: DialogInterface, _: Int -> }
        }.show()
    }

    /**
     * One flag drives both the back block and the fullscreen loader, so the user cannot leave
     * while a cart request is loading.
     */
    private fun setLoading(isLoading: Boolean) {
        checkOutActivity?.setBackNavigationBlocked(isLoading)
        checkOutActivity?.setFullscreenLoading(isLoading)
    }

    /**
     * With a promotion, the code, the discount amount and the total go to the adapter and the
     * discount goes to the activity; without one, only the total is updated.
     */
    private fun showCartInformation(cartInformationData: CartInformationData) {
        // Update the promo code and totals right away
        if (cartInformationData.promotion != null) {
            summaryAdapter?.applyPromoCodeAndTotal(
                cartInformationData.promotion!!.code,
                cartInformationData.promotion!!.amount,
                cartInformationData.total
            )
            checkOutActivity?.updatePromoCodeDiscount(cartInformationData.promotion!!)
        } else {
            summaryAdapter?.updateTotalCost(cartInformationData.total)
        }

        // Fee rows are refreshed after a 50 ms delay
        binding?.getRoot()?.postDelayed({
            val shipping = cartInformationData.shipping
            if (shipping != null) {
                summaryAdapter?.updateFeeRow(
                    title = shipping.methodTitle,
                    subTitle = shipping.carrierTitle,
                    fee = shipping.fee,
                    currencyCode = cartInformationData.currencyCode
                )
            }
        }, 50)

        checkOutActivity?.updatePrice(
            cartInformationData.total,
            viewModel.isMagentoIntegrationEnabled
        )
        checkOutActivity?.updateBottomBarPrice()
    }

    /**
     * Derived on each access rather than stored, so it follows the adapter currently attached to
     * the list and is null when there is no view.
     */
    private val summaryAdapter: SummaryAdapter?
        get() = binding?.summaryList?.adapter as? SummaryAdapter

    override fun onStop() {
        goBack()
        super.onStop()
    }

    override fun onStepReady() {
        goBack()
        // The standard main button is shown only when the solution supplies no custom view. The
        // bar is then reset before payment starts.
        if (checkOutActivity?.currentSolution !is ViewFactory) {
            checkOutActivity?.showMainButton()
        }
        checkOutActivity?.resetBottomBar()
        checkOutActivity?.startPayment()
    }

    override fun shouldInterceptBack(): Boolean {
        return if (promoApplyPending) true else super.shouldInterceptBack()
    }

    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.SHOP_ORDER_SUMMARY
    /**
     * Built from analyticsScreen, which is declared above it and so is already initialised when
     * this initialiser runs.
     */
    private val initialState: TrackingScreenComponent = TrackingScreenComponent(analyticsScreen)

    /**
     * Returns early without checkOutInfo and does nothing without a current solution. A
     * ViewFactory solution gets a custom button that triggers onStepReady; any other solution
     * disables the main button. Both paths then request the summary.
     */
    override fun onDataReady() {
        val checkOutInfo = this.checkOutInfo ?: return
        checkOutActivity?.currentSolution?.let { solution ->
            if (solution is ViewFactory) {
                checkOutActivity?.setCustomButton(solution) {
                    onPrimaryButtonClick(it)
                }
            } else {
                checkOutActivity?.disableMainButton()
            }
            viewModel.showSummary(checkOutInfo, solution)
        }
    }

    override val layoutId: Int = StringIds.order_summary_title

    override fun onDestroy() {
        // Notifies the activity before the fragment's own teardown.
        checkOutActivity?.onStepDestroyed()
        super.onDestroy()
    }

    override fun onPause() {
        // Clears the view model's promo code state each time the fragment leaves the foreground.
        viewModel.clearPromoCodeState()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the bottom bar price on every resume, then sends the analytics event in a
        // coroutine tied to the fragment's lifecycle.
        checkOutActivity?.updateBottomBarPrice()
        lifecycleScope.launch {
            cartInteractor.sendEvent(BuyerShopOrderSummaryEvent())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Magento branch requires checkOutInfo to be set, because of the !!. The other branch
        // keeps collecting promoCodeState until lifecycleScope is cancelled, and it reacts only to
        // true values.
        lifecycleScope.launchWhenCreated {
            if (viewModel.isMagentoIntegrationEnabled) {
                val checkOutInfo = this@SummaryFragment.checkOutInfo!!
                viewModel.getCartInformation(checkOutInfo)
            } else {
                viewModel.promoCodeState.collect {
                    if (it == true) {
                        showPriceSummary()
                    }
                }
            }
        }
    }
}

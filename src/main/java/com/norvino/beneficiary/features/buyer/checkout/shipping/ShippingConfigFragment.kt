/*
 * Runs the shipping-method step of checkout. Once step data is ready it asks the view model for
 * shipping options, and renderState maps each ShippingAction onto the views and onto calls into
 * the host checkout activity. A loaded config shows the option list and passes country codes to
 * the activity. It then loads the available payment solutions into shippingConfigs, which sets the
 * bottom bar and main button. When the step is confirmed, onStepReady either adds the method to
 * the cart first or routes straight away on shippingConfigs. While that list is still empty,
 * routing ends in the no-payment-method dialog.
 */
package com.norvino.beneficiary.features.buyer.checkout.shipping

import checkout.shipping.ui.ShippingOptionsAdapter
import app.analytics3.AnalyticsEventHandler
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.checkout2.ShippingDto as ShippingDTO
import android.content.DialogInterface
import app.dialog.DialogBuilderFactory
import locale2.LanguageManager
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.isGone
import com.norvino.beneficiary.core.utils.show
import com.norvino.beneficiary.features.buyer.checkout.BaseCheckOutStepFragment
import app.ui.binding2.ShippingConfigBinding
import app.bundle.addItemDecorationOnce
import api.errors.BaseError
import app.analytics.screen.BuyerShopShippingMethodsEvent as ShopSendMethodDisplayedEvent
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.payment.PaymentSolution
import app.widgets.bindRecyclerAdapter
import resources.R
import app.analytics.AnalyticsScreen
import checkout.model.ShippingItem as ShippingOptionItem
import app.tracking3.TrackingScreenComponent

internal class ShippingConfigFragment :
    BaseCheckOutStepFragment<ShippingConfigBinding, ShippingAction>() {

    override val viewModel: ShippingConfigViewModel by viewModel()
    private val analyticsHandler: AnalyticsEventHandler by inject()
    private val languageManager: LanguageManager by inject()
    private val dialogHelper: DialogBuilderFactory by inject()
    /**
     * Filled only inside configureMainButton's coroutine and read by onShippingMethodAdded, so its
     * size and first element decide where checkout goes next.
     */
    private var shippingConfigs: List<PaymentSolution> = emptyList()

    override val analyticsScreen = AnalyticsScreen.SHOP_SEND_METHOD

    private val initialState =
        TrackingScreenComponent(
            screen = analyticsScreen,
        )

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ShippingConfigBinding =
        ShippingConfigBinding.inflate(inflater, container, true)

    override val layoutId: Int
        get() = R.string.shipping_methods_title

    private var offlineEnabled = false

    override fun shouldShowOffline(): Boolean = offlineEnabled

    override fun onDataReady() {
        // Without checkout info nothing is fetched and the step keeps whatever it shows.
        val info = checkOutInfo ?: return
        viewModel.fetchShippingConfig(info)
    }

    /**
     * Back navigation is blocked before the cart call and released only by the ShippingMethodAdded
     * or ShippingMethodFailed branch of renderState. If the activity has no checkout info, nothing
     * happens.
     */
    private fun onMainActionPressedM2() {
        val info = checkOutActivity?.checkOutInfo
        if (info != null) {
            // Tied to the view lifecycle scope, so the launched work is cancelled when the view is
            // destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                checkOutActivity?.setBackNavigationBlocked(true)
                viewModel.addShippingMethodToCart(info)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the total is refreshed and the displayed event is sent each
        // time the step returns to the foreground, not only the first time.
        checkOutActivity?.updateBottomBarTotal()
        lifecycleScope.launch {
            analyticsHandler.sendEvent(ShopSendMethodDisplayedEvent())
        }
    }

    private fun onShippingRadioChanged(oldOption: ShippingDTO, newOption: ShippingDTO?) {
        checkOutActivity?.updateShippingMethod(oldOption, newOption)
    }

    private fun showMainButton() {
        checkOutActivity?.showMainButton()
    }

    /**
     * The shimmer and empty state are cleared first so only the list is visible. A new adapter is
     * bound on each load, and radio changes go to the activity through onShippingRadioChanged.
     */
    private fun showShippingOptions(list: List<ShippingOptionItem>) {
        resetLoadingState()
        binding?.shippingConfigList?.show()
        binding?.shippingConfigList?.let {
            bindRecyclerAdapter(
                it,
                ShippingOptionsAdapter(
                    list,
                    checkOutInfo?.product,
                    languageManager.getSelectedLocale(),
                    binding?.shippingConfigList,
                    ::onShippingRadioChanged
                )
            )
        }
        binding?.shippingConfigList?.addItemDecorationOnce(ShippingConfigItemDecoration())
    }

    /**
     * Hides the shimmer, list and bottom bar. Retry refetches with the current checkout info,
     * which leads back through ConfigLoading.
     */
    private fun showConfigError() {
        binding?.loadingShimmer?.root?.hide()
        binding?.loadingShimmer?.root?.stopShimmer()
        checkOutActivity?.hideBottomBar()

        binding?.shippingConfigList?.hide()
        binding?.emptyState?.setState(
            icon = R.drawable.ic_warning_triangle_rounded,
            title = getString(R.string.error_fetch_info_title),
            message = getString(R.string.error_fetch_info_desc),
            actionLabel = R.string.retry,
            onActionLaunch = {
                checkOutInfo?.let {
                    viewModel.fetchShippingConfig(it)
                }
            },
        )
        binding?.emptyState?.show()
    }

    private fun showLoading() {
        binding?.shippingConfigList?.hide()
        // The shimmer starts only when the empty state is gone. During a retry from the error
        // view, the error stays on screen with no shimmer until resetLoadingState hides it.
        if (binding?.emptyState?.isGone() == true) {
            binding?.loadingShimmer?.root?.show()
            binding?.loadingShimmer?.root?.startShimmer()
        }
    }

    private fun configureMainButton() {
        checkOutActivity?.showMainButton()
        checkOutActivity?.resetBottomBar()
        lifecycleScope.launch {
            // A missing activity or a null result both leave an empty list.
            shippingConfigs = checkOutActivity?.loadAvailableSolutions() ?: emptyList()
            if (shippingConfigs.isNotEmpty()) {

                // For example, three solutions call showMainButtonLoading, one enabled solution
                // calls hideMainButton, and one disabled solution calls enableMainButton. With
                // zero solutions none of these run.
                when {
                    shippingConfigs.size > 1 -> checkOutActivity?.showMainButtonLoading()

                    shippingConfigs.first().isEnabled -> checkOutActivity?.hideMainButton()

                    else -> checkOutActivity?.enableMainButton()
                }
            }
            // Bottom bar actions appear only when the checkout has shipping and at least one
            // solution was loaded; otherwise the bar is reset again.
            if (checkOutInfo?.hasShipping() == true && shippingConfigs.isNotEmpty()) {
                checkOutActivity?.showBottomBarActions()
            } else {
                checkOutActivity?.resetBottomBar()
            }
        }
    }

    private fun resetLoadingState() {
        binding?.emptyState?.hide()
        binding?.loadingShimmer?.root?.stopShimmer()
        binding?.loadingShimmer?.root?.hide()
    }

    /**
     * Activity content and country codes are updated before the list is shown. The button setup
     * comes last because it starts the asynchronous solution load.
     */
    private fun updateFromOnConfigLoaded(state: ShippingAction.OnConfigLoaded) {
        checkOutActivity?.showBottomBarContent()
        checkOutActivity?.updateCountryCodes(state.availableCountriesCode)
        showShippingOptions(state.shippingList)
        configureMainButton()
    }

    /**
     * Back navigation is released first in every case. Routing: no solutions shows a dialog, more
     * than one calls cancelShipping, and a single solution passes its id to updatePaymentMethod,
     * then calls cancelPayment if it is enabled or cancelBilling if not.
     */
    private fun onShippingMethodAdded() {
        checkOutActivity?.setBackNavigationBlocked(false)
        if (shippingConfigs.isEmpty()) {
            showMessageDialog(
                title = R.string.no_payment_method_configured_title,
                message = R.string.no_payment_method_configured,
                buttonText = R.string.ok
            )
        } else if (shippingConfigs.size > 1) {
            checkOutActivity?.cancelShipping()
        } else if (shippingConfigs.first().isEnabled) {
            checkOutActivity?.updatePaymentMethod(shippingConfigs.first().id)
            checkOutActivity?.cancelPayment()
        } else {
            checkOutActivity?.updatePaymentMethod(shippingConfigs.first().id)
            checkOutActivity?.cancelBilling()
        }
    }

    /**
     * Each ShippingAction maps to exactly one view update. Loading, loaded and failed cover the
     * option fetch; the rest cover adding the method to the cart.
     */
    override fun renderState(state: ShippingAction) {
        when (state) {
            is ShippingAction.ConfigLoading -> showLoading()

            is ShippingAction.OnConfigLoaded -> updateFromOnConfigLoaded(state)

            is ShippingAction.ConfigFailed -> showConfigError()

            // While the method is being added, the only change here is making the main button
            // visible.
            ShippingAction.ShippingMethodUpdating -> {
                showMainButton()
            }

            ShippingAction.ShippingMethodAdded -> {
                onShippingMethodAdded()
            }

            is ShippingAction.ShippingMethodFailed -> {
                // Back navigation is released and the main button set up again so the user can go
                // back or retry after the error dialog.
                checkOutActivity?.setBackNavigationBlocked(false)
                configureMainButton()
                showErrorDialog(title = R.string.error_title, error = BaseError(getString(R.string.error_unknown_message)))
            }
        }

    }

    /**
     * The positive button's listener is empty, so the dialog does nothing beyond what the button
     * itself does.
     */
    private fun showMessageDialog(title: Int, message: Int, buttonText: Int) {
        dialogHelper.create(requireContext()) {
            setTitle(title)
            setMessage(message)
            setPositiveButton(buttonText) { _: DialogInterface, _: Int -> }
        }.show()
    }

    /**
     * Shows the error's message text under the given title, with an OK button whose listener is
     * empty.
     */
    private fun showErrorDialog(title: Int, error: BaseError) {
        dialogHelper.create(requireContext()) {
            setTitle(title)
            setMessage(error.message)
            setPositiveButton(R.string.ok) { _: DialogInterface, _: Int -> }
        }.show()
    }

    /**
     * Decoration attached to the shipping list. Views that no longer have an adapter position are
     * skipped before the view type is read.
     */
    inner class ShippingConfigItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            // The view type is queried but no offsets are applied.
            parent.adapter?.getItemViewType(position)
        }
    }

    /**
     * Entry point when the user confirms the step. With the integration flag on, the cart call
     * runs first and routing waits for ShippingMethodAdded; otherwise it routes at once on
     * shippingConfigs.
     */
    override fun onStepReady() {
        if (viewModel.isMagentoIntegrationEnabled()) onMainActionPressedM2()
        else onShippingMethodAdded()
    }
}

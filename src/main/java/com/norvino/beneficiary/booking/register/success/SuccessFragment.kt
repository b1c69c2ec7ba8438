/*
 * Shows the confirmation screen after a voucher is registered, picking a bundle layout or a
 * single-voucher layout from the state its view model emits. renderState first gets Loaded, passes
 * the base fragment's voucherDetails and isNewAccount to the view model, and then renders
 * whichever BundleVoucher, SingleVoucher or Closed state comes back. Every way out of the screen
 * calls requestReload first: the toolbar close item, the done buttons and back press then navigate
 * to TabFour, while Closed and missing details call closeFlow. Both layouts are inflated into the
 * same scroll view after it is emptied, so only one content layout is shown at a time.
 */
package com.norvino.beneficiary.booking.register.success

import voucher.adapter.VoucherTicketAdapter
import app.analytics.AnalyticsScreen
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.request.RequestOptions
import com.norvino.beneficiary.booking.register.BaseVoucherRegisterFragment
import com.norvino.beneficiary.core.utils.GlideImageLoader
import com.norvino.beneficiary.core.utils.ImageSize
import com.norvino.beneficiary.core.utils.imageUrlWithThumbor
import com.norvino.beneficiary.core.utils.runIfActive
import com.norvino.beneficiary.core.utils.setThrottledClickListener
import app.ui.binding.RegisterSuccessBundleBinding
import app.ui.binding.RegisterSuccessScreenBinding
import app.ui.binding.RegisterSuccessSingleBinding
import app.divider.DividerDecoration
import ui.navigation.NavigationListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.bundle.addItemDecorationOnce
import app.resources2.Dimen
import app.resources2.DrawableIds
import app.resources2.Menus
import app.resources2.StringIds
import app.resources2.ViewIds
import strings.formatMessage
import app.util.replaceKeyValue
import app.navigation.tabs.TabType
import app.tracking3.TrackingScreenComponent
import app.widgets.bindRecyclerAdapter
import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator
import app.widgets.ScrollViewEdges

class SuccessFragment : BaseVoucherRegisterFragment<RegisterSuccessScreenBinding, SuccessState>() {
    override val screenType = AnalyticsScreen.BOX_ADDED_SUCCESS
    override val screenConfig = TrackingScreenComponent(screenType)

    private val analyticsTracker by inject<NavigationListener>()

    private var dismissible = false

    override val viewModel by viewModel<SuccessViewModel>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = RegisterSuccessScreenBinding.inflate(inflater, container, true)

    override fun isDismissible() = dismissible

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    /**
     * updateVoucherDetails returns Unit, so the let block is never null and finishBooking runs
     * from Loaded only when voucherDetails is null; a null isNewAccount counts as false.
     */
    override fun renderState(state: SuccessState) = when (state) {
        is SuccessState.Loaded -> voucherDetails?.let { voucherDetails ->
            viewModel.updateVoucherDetails(voucherDetails, isNewAccount ?: false)
        } ?: finishBooking()
        is SuccessState.BundleVoucher -> showBundleVoucher(state)
        is SuccessState.SingleVoucher -> showSingleVoucher()
        is SuccessState.Closed -> finishBooking()
    }

    private fun finishBooking() {
        viewModel.requestReload()
        closeFlow()
    }

    private fun setupToolbar() {
        binding?.successScreenToolbar?.inflateMenu(Menus.close_menu_white)
        binding?.successScreenToolbar?.setOnMenuItemClickListener { onToolbarMenuItemClick(it) }
    }

    /**
     * Returning true marks the close item as handled, and any other id returns false so the click
     * is passed on.
     */
    private fun onToolbarMenuItemClick(item: MenuItem) = when (item.itemId) {
        ViewIds.action_close -> {
            viewModel.requestReload()
            analyticsTracker.navigate(TabType.TabFour)
            true
        }
        else -> false
    }

    private fun showBundleVoucher(state: SuccessState.BundleVoucher) {
        val scrollView = binding?.successScreenScroll ?: return
        // Clearing the scroll view first keeps a second render from stacking a new layout under
        // the old one.
        scrollView.removeAllViews()
        val bundle = RegisterSuccessBundleBinding.inflate(layoutInflater, scrollView, true)
        // Only the first image of the bundle product is shown, and the placeholder drawable also
        // covers a failed load.
        state.bundleProduct.images?.firstOrNull()?.let { image ->
            GlideImageLoader.showImage(
                image.imageUrlWithThumbor(ImageSize.BOX_THUMBNAIL),
                bundle.bundleInfoVoucherImage,
                RequestOptions().placeholder(DrawableIds.ic_box_placeholder).error(DrawableIds.ic_box_placeholder),
            )
        }

        val isNewAccountRegister = state.isNewAccount
        // A bundle registered together with a new account gets the account wording, and any other
        // bundle gets the plain registered wording.
        val messageResource = if (isNewAccountRegister) {
            StringIds.multi_voucher_account_registered_success_message
        } else {
            StringIds.multi_voucher_registered_success_message
        }
        val message = formatMessage(resources.getString(messageResource))
        // A bundle with no name fills box_name with an empty string instead of leaving the key in
        // the text.
        val subMessage = resources.getString(StringIds.multi_voucher_explanation)
            .replaceKeyValue("box_name", state.bundleProduct.name ?: "")

        bundle.apply {
            bundleInfoMessage.text = message
            bundleInfoSubMessage.text = subMessage

            // Setting up the list needs the context that runIfActive hands to the block.
            runIfActive { context ->

                val recyclerView = bundle.bundleInfoProductsRecyclerView
                val adapter = VoucherTicketAdapter().apply { submitList(state.listOfProducts) }
                bindRecyclerAdapter(recyclerView, adapter)
                recyclerView.layoutManager = LinearLayoutManager(context)
                // Turning off change animations stops rows from cross-fading when an item is
                // updated in place.
                recyclerView.itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
                // If the divider drawable cannot be loaded, the list is shown with no divider.
                ContextCompat.getDrawable(context, DrawableIds.bundle_voucher_item_divider)?.let { divider ->
                    recyclerView.addItemDecorationOnce(DividerDecoration(divider))
                }
            }
        }

        // The throttled listener runs in lifecycleScope so that quick repeated taps do not
        // navigate more than once.
        bundle.bundleInfoDoneButton.setThrottledClickListener(lifecycleScope) {
            viewModel.requestReload()
            analyticsTracker.navigate(TabType.TabFour)
        }
    }

    private fun showSingleVoucher() {
        val scrollView = binding?.successScreenScroll ?: return
        scrollView.removeAllViews()
        val info = RegisterSuccessSingleBinding.inflate(layoutInflater, scrollView, true)

        // The button constraints depend on measured heights, so they are set in a global layout
        // callback and not straight after inflation.
        info.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // While the layout has no size yet, the listener stays registered and checks again
                // on the next layout pass.
                if (info.root.measuredWidth <= 0 || info.root.measuredHeight <= 0) {
                    return
                }

                // Removing the listener before changing constraints makes the adjustment run once,
                // because applyTo triggers another layout pass.
                info.root.viewTreeObserver.removeOnGlobalLayoutListener(this)

                val root = info.root as ConstraintLayout
                val scrollView = binding?.successScreenScroll ?: return

                val button = info.singleInfoDoneButton
                val constraintSet = ConstraintSet()

                // If the content fits, for example 600 px of content in an 800 px scroll view, the
                // button's top link is cleared so it sits on its other constraints; if it is 1000
                // px, the button is placed below the message instead.
                if (root.height <= scrollView.height) {
                    constraintSet.clone(root)
                    constraintSet.clear(button.id, ConstraintSet.TOP)
                    constraintSet.applyTo(root)
                } else {
                    // Creating the decorator installs the over-scroll bounce on the scroll view,
                    // so no reference to it is kept.
                    VerticalOverScrollBounceEffectDecorator(ScrollViewEdges(scrollView))
                    val infoTitle = info.singleInfoMessage
                    // The margin is a pixel size from a dimension resource, so the gap under the
                    // message scales with screen density.
                    val margin = root.resources.getDimensionPixelSize(Dimen.success_screen_margin_top)
                    constraintSet.clone(root)
                    constraintSet.connect(button.id, ConstraintSet.TOP, infoTitle.id, ConstraintSet.BOTTOM, margin)
                    constraintSet.applyTo(root)
                }
            }
        })

        info.singleInfoTitle.setText(StringIds.new_voucher_registered_success_title)
        info.singleInfoMessage.setText(StringIds.new_voucher_registered_success_message)

        info.singleInfoDoneButton.setThrottledClickListener(lifecycleScope) {
            viewModel.requestReload()
            analyticsTracker.navigate(TabType.TabFour)
        }
    }

    // Custom back press behaviour
    override fun onBackPressed(): Boolean {
        viewModel.requestReload()
        analyticsTracker.navigate(TabType.TabFour)
        // Returning true tells the caller the back press was handled, after the reload flag is set
        // and TabFour is opened.
        return true
    }
}

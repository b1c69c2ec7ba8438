/*
 * Binds the wish-list layout and renders each WishListAction from the view model. onViewCreated
 * wires the toolbar, the buttons and pull-to-refresh, then loads the banner and the products in
 * two separate coroutines. onResume checks again whether the push-notification button should show.
 * The product adapter is created with the first product list, updated in place afterwards and
 * dropped with the view. Product cell callbacks arrive through ItemClickListeners and go to the
 * view model or to a navigator.
 */
package com.norvino.beneficiary.features.buyer.wishlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.navigation.tabs.TabType
import app.navigation4.AppSettingsNavigator
import app.resources2.StringIds
import app.ui.binding2.WishListBinding
import app.util.replaceKeyValue
import billing.products.Product
import com.google.android.material.snackbar.Snackbar
import com.norvino.beneficiary.core.base.BaseViewBindingFragment
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible
import com.norvino.beneficiary.core.utils.show
import kotlinx.coroutines.launch
import locale2.LanguageManager
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import productlist.ProductAdapter
import ui.navigation.NavigationEventListener
import ui.navigation.NavigationListener
import ui.navigation.ProductActionListener
import wishlist.ItemClickListeners

/**
 * The wish list: the stored products with their buy and remove actions, the ribbon banner, and the
 * way back to the shop. An empty list closes the screen (the view model sends CloseAction).
 */
internal class WishListFragment : BaseViewBindingFragment<WishListBinding, WishListAction>(), ItemClickListeners {

    override val viewModel: WishListViewModel by viewModel()

    private val languageManager: LanguageManager by inject()
    private val productDetailsNavigator: NavigationEventListener by inject()
    private val checkOutNavigator: ProductActionListener by inject()
    private val homeNavigator: NavigationListener by inject()

    private var adapter: ProductAdapter? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WishListBinding {
        // attachToParent is true, so the layout is added to the container directly; requireNotNull
        // throws if there is no container.
        return WishListBinding.inflate(inflater, requireNotNull(container), true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null binding means there is no view, so nothing is wired.
        val binding = binding ?: return
        binding.toolbar.title = getString(StringIds.wishlist_header_title)
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
        // The layout manager is set now; the adapter waits for the first product list.
        binding.wishList.layoutManager = LinearLayoutManager(requireContext())
        binding.browseGiftBoxesButton.text = getString(StringIds.wishlist_browse_boxes_button)
        binding.browseGiftBoxesButton.setOnClickListener {
            // Back to the shop tab of the home; this screen is closed on the way.
            homeNavigator.navigate(TabType.TabThree)
            activity?.finish()
        }
        binding.enablePushNotificationsButton.text = getString(StringIds.wishlist_enable_push_button)
        binding.enablePushNotificationsButton.setOnClickListener {
            AppSettingsNavigator(requireActivity()).navigate()
        }
        binding.errorComponent.setOnRefreshListener {
            // Stops the pull spinner at once, then reloads both the banner and the products.
            binding.errorComponent.isRefreshing = false
            loadWishList()
        }
        loadWishList()
    }

    override fun onResume() {
        super.onResume()
        // Notifications may have been turned on in the settings meanwhile.
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view's lifecycle scope, so the result is dropped if the view is
            // destroyed before the view model answers.
            binding?.enablePushNotificationsButton?.setGoneUnlessVisible(viewModel.shouldShowPushNotificationsButton())
        }
    }

    private fun loadWishList() {
        // Two separate coroutines, so a slow banner does not hold up the products.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.getRibbonBanner() }
        viewLifecycleOwner.lifecycleScope.launch { viewModel.getWishListProducts() }
    }

    override fun renderState(state: WishListAction) {
        // Actions that arrive after the view is gone are ignored.
        val binding = binding ?: return
        when (state) {
            is WishListAction.RefreshAction -> binding.cartLoadingContainer.show()
            is WishListAction.ClearCartAction -> binding.cartLoadingContainer.hide()
            is WishListAction.OnBannerLoaded -> {
                // The banner is filled before it is made visible.
                binding.ribbonBanner.setup(state.banner)
                binding.ribbonBanner.show()
            }
            is WishListAction.OnProductChanged -> state.product?.let { adapter?.replaceProduct(it) }
            is WishListAction.OnProductsListUpdated -> showProducts(binding, state.products)
            is WishListAction.GoToCheckOut -> {
                // Both checkout paths hide the loader before handing the product to the checkout
                // navigator.
                binding.cartLoadingContainer.hide()
                checkOutNavigator.onProductSelected(state.product)
            }
            is WishListAction.OnCreateCartSuccess -> {
                binding.cartLoadingContainer.hide()
                checkOutNavigator.onProductSelected(state.product)
            }
            is WishListAction.RetryAction -> {
                binding.cartLoadingContainer.hide()
                // The error component's pull-to-refresh, wired in onViewCreated, reloads both
                // calls.
                binding.errorComponent.show()
            }
            is WishListAction.CloseAction -> activity?.finish()
            is WishListAction.BackAction -> activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    private fun showProducts(binding: WishListBinding, products: List<Product>) {
        binding.errorComponent.hide()
        binding.wishListEmptyComponent.hide()
        binding.wishListItemsComponent.show()
        // The counter string gets the list size in place of its "count" key; e.g. three products
        // put "3" there.
        binding.wishlistBoxCount.text = getString(StringIds.wishlist_boxes_counter)
            .replaceKeyValue("count", products.size.toString())
        val current = adapter
        // The adapter is built once, with the locale of that moment; later lists go through
        // updateProducts on the same adapter.
        if (current == null) {
            adapter = ProductAdapter(products, languageManager.getLocaleOrDefault(), this)
                .also { binding.wishList.adapter = it }
        } else {
            current.updateProducts(products)
        }
    }

    override fun onProductClick(product: Product) {
        productDetailsNavigator.navigate(product.details.id)
    }

    override fun onInfoClick(product: Product) {
        viewModel.createCart(product)
    }

    /**
     * The product is removed at once; the snackbar offers to put it back.
     */
    override fun onRemoveClick(product: Product) {
        // The removal starts before the snackbar shows; undo adds the same product object back.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.removeWishListProduct(product) }
        val root = binding?.root ?: return
        Snackbar.make(root, getString(StringIds.wishlist_box_deleted), Snackbar.LENGTH_LONG)
            .setAction(getString(StringIds.wishlist_box_deleted_undo)) {
                // Uses the fragment's lifecycleScope, not the view's, so undo still runs if the
                // view is destroyed while the snackbar is up.
                lifecycleScope.launch { viewModel.addToWishList(product) }
            }
            .show()
    }

    /**
     * A shown product whose stored details have expired is refreshed (the view model's use case
     * skips the ones still fresh).
     */
    override fun onProductBound(product: Product) {
        viewLifecycleOwner.lifecycleScope.launch { viewModel.updateWishListProduct(product) }
    }

    override fun onDestroyView() {
        // Cleared with the view, so a recreated view gets a new adapter on its new list instead of
        // updates to one bound to the old list.
        adapter = null
        super.onDestroyView()
    }
}

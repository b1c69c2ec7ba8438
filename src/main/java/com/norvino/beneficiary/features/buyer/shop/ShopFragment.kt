/*
 * Shows the buyer shop home screen by turning each ShopState from the view model into a collapsing
 * app bar with a promotional banner, a grid of categories, a grid of product vignettes, selling
 * points, a ribbon banner and an optional search bar. renderState chooses between a shimmer, an
 * error view with retry, and the content, and the dataLoaded flag makes every load after the first
 * use the pull-to-refresh spinner instead of the shimmer. Clicks on categories, the banner button
 * and products go through injected navigators, and failures are logged and reported in a dialog.
 * Scrolling the app bar fades the banner text and tells the host activity, through
 * RefreshListener, when the collapsed state changes.
 */
package com.norvino.beneficiary.features.buyer.shop

import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.norvino.beneficiary.core.lifecycle.fragment.StatefulFragment
import com.norvino.beneficiary.core.utils.GlideImageLoader
import com.norvino.beneficiary.core.utils.createPlaceholderForView
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.htmlToSpanned
import com.norvino.beneficiary.core.utils.runIfActive
import com.norvino.beneficiary.core.utils.setDebouncedClickListener
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible
import com.norvino.beneficiary.core.utils.setThrottledClickListener
import com.norvino.beneficiary.core.utils.show
import com.norvino.beneficiary.features.buyer.banners.RibbonBannerFragment
import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEventHandler
import app.analytics.screen.HomeShopErrorEvent
import app.analytics.screen.HomeShopEvent
import app.dialog.DialogBuilderFactory
import app.product2.Product
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.routing.HubNavigationRouter
import app.routing.SearchNavigator
import app.ui.sdp.SdpDimens
import app.util.AppLogger
import app.util.replaceKeyValue
import app.util.replaceKeyValues
import app.widgets.bindRecyclerAdapter
import app.bundle.addItemDecorationOnce
import app.product.list.ProductClickConfig
import app.product.list.ProductListAdapter
import app.product.list.SpacingItemDecoration
import app.cms.config.RibbonBanner
import app.cms.config.SellingPoint
import oy.ProductVignettes
import oy.ShopBanner
import oy.ShopBannerPromoCode
import oy.ShopBannerText
import oy.ShopCategories
import oy.ShopCategory
import categorylist.CategoriesAdapter
import app.ui.categories.CategorySpacingDecoration
import ui.RefreshListener
import ui.navigation.ClickListener
import ui.navigation.NavigationEventListener
import ui.navigation.ReloadListener
import ui.navigation.TitleCallback
import locale2.LanguageManager
import app.ui.binding2.ShopBinding
import kotlinx.coroutines.launch
import kotlin.math.abs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShopFragment : StatefulFragment<ShopBinding, ShopViewModel, ShopState>() {

    /**
     * Last collapsed state sent to the host activity, so updateFullScreen only calls it when the
     * value actually flips.
     */
    private var fullScreenActive: Boolean = false
    /**
     * Set on the first Success render and never cleared here, so from then on Loading keeps the
     * content on screen and shows only the swipe spinner.
     */
    private var dataLoaded: Boolean = false

    override val viewModel: ShopViewModel by viewModel()
    private val shopSettings by inject<LanguageManager>()
    private val navigator by inject<ClickListener>()
    private val productNavigator by inject<NavigationEventListener>()
    private val shopNavigator by inject<TitleCallback>()
    private val categoryLauncher by inject<SearchNavigator>()
    private val vignetteNavigator by inject<ReloadListener>()
    private val logger by inject<AppLogger>()
    private val dialogHelper by inject<DialogBuilderFactory>()
    private val shopUseCase by inject<AnalyticsEventHandler>()
    /**
     * Lazy, so the adapter is only built when the categories list is first set up; each category
     * click is routed to shopCategoryClick.
     */
    private val categoriesAdapter: CategoriesAdapter by lazy {
        CategoriesAdapter { category -> shopCategoryClick(category) }
    }
    /**
     * Built when the fragment is constructed, so the locale passed here is read once and stays the
     * same for the life of this fragment instance.
     */
    private val vignettesAdapter = ProductListAdapter(
        config = ProductClickConfig(
            itemClick = { onProductClick(it) },
            favouriteClick = { onProductFavouriteClick(it) },
        ),
        selectedLocale = shopSettings.getLocaleOrDefault()
    )

    /**
     * Casts the host activity on every access, so the activity must implement RefreshListener
     * whenever this getter runs.
     */
    private val fullScreenManager: RefreshListener get() = activity as RefreshListener

    /**
     * Looked up through the binding on each access, so it only works while the view binding
     * exists.
     */
    private val ribbonBanner get() = binding.shopLayout.ribbonBanner.getFragment<RibbonBannerFragment>()

    // region OTHERS

    // Fades the banner content out while scrolling from 40% to 60% of the scroll range
    private fun updateBannerAlpha(verticalOffset: Int, totalRange: Int) {
        // Example with totalRange 200: startFade is 80 and endFade is 120; an offset of -100 gives
        // scrollY 100 and alpha 1 - 20/40 = 0.5, while scrollY 50 clamps to 80 (alpha 1) and 150
        // clamps to 120 (alpha 0).
        val scrollY = abs(verticalOffset).toFloat()
        val startFade = totalRange - 0.6f * totalRange
        val endFade = totalRange - 0.4f * totalRange
        val clamped = scrollY.coerceIn(startFade..endFade)
        val alpha = 1f - ((clamped - startFade) / (endFade - startFade))
        // Only views that are currently visible get the new alpha; hidden banner parts are left
        // alone.
        if (binding.shopBanner.shopBannerTitle.isVisible) binding.shopBanner.shopBannerTitle.alpha =
            alpha
        if (binding.shopBanner.shopBannerSubtitle.isVisible) binding.shopBanner.shopBannerSubtitle.alpha =
            alpha
        if (binding.shopBanner.shopPromoCode.isVisible) binding.shopBanner.shopPromoCode.alpha =
            alpha
        if (binding.shopBanner.shopButtonBanner.isVisible) binding.shopBanner.shopButtonBanner.alpha =
            alpha
    }

    private fun attachAppBarOffsetListener() {
        // Collapsed counts as true once the scroll distance reaches the app bar height minus the
        // scrim trigger; for example height 600 and trigger 150 switch at an offset of -450.
        binding.appBarLayout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            updateFullScreen(
                abs(verticalOffset) >= binding.appBarLayout.height - binding.collapsingToolbarLayout.scrimVisibleHeightTrigger
            )
            updateBannerAlpha(verticalOffset, appBarLayout.totalScrollRange)
        }
    }

    private fun attachAppBarRefreshListener() {
        // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0), so a
        // downward drag inside a partly collapsed bar scrolls instead of refreshing.
        binding.appBarLayout.addOnOffsetChangedListener { _, verticalOffset ->
            binding.swipeRefreshLayout.isEnabled = verticalOffset == 0
        }
    }

    // endregion

    // region STATE

    override fun renderState(state: ShopState) {
        // Empty is treated as a fetch error. Both Empty and Success send an analytics event on
        // every render, launched in lifecycleScope.
        when (state) {
            is ShopState.Loading -> showLoadingState()
            is ShopState.Empty -> {
                hideLoadingState()
                showErrorState()
                lifecycleScope.launch { shopUseCase.sendEvent(HomeShopErrorEvent()) }
            }

            is ShopState.Success -> {
                hideLoadingState()
                renderContent(state)
                lifecycleScope.launch { shopUseCase.sendEvent(HomeShopEvent()) }
            }
        }
    }

    /**
     * Swaps the content for the empty-state view; its retry action refreshes the ribbon banner and
     * the view model, the same two calls as pull-to-refresh.
     */
    private fun showErrorState() {
        binding.shopContent.hide()
        binding.emptyStateView.show()
        binding.emptyStateView.setState(
            title = getString(StringIds.error_fetch_info_title),
            message = getString(StringIds.error_fetch_info_desc),
            actionLabel = StringIds.retry,
        ) {
            ribbonBanner.refresh()
            viewModel.refresh()
        }
    }

    private fun showLoadingState() {
        // With data already on screen, only the swipe spinner runs; before the first load, the
        // content is replaced by the shimmer.
        binding.swipeRefreshLayout.isRefreshing = dataLoaded
        if (!dataLoaded) {
            binding.shopContent.hide()
            binding.loadingShimmer.root.show()
            binding.loadingShimmer.root.startShimmer()
        }
    }

    /**
     * Clears both loading indicators, whichever of the two showLoadingState used.
     */
    private fun hideLoadingState() {
        binding.swipeRefreshLayout.isRefreshing = false
        binding.loadingShimmer.root.stopShimmer()
        binding.loadingShimmer.root.hide()
    }

    // endregion

    // region ACTION

    private fun onProductClick(product: Product) {
        // Any exception thrown while navigating to the product is caught; it is logged with the
        // product and shown as a dialog whose OK button does nothing but close it.
        runCatching { productNavigator.navigate(product.id) }
            .getOrElse { throwable ->
                logger.logWarnWithCause(TAG, "error on product click: $product", throwable)
                dialogHelper.create(requireContext()) {
                    setTitle(StringIds.app_name)
                    setMessage(StringIds.GE002)
                    setPositiveButton(StringIds.ok) { _: DialogInterface, _: Int -> }
                }.show()
            }
    }

    private fun onProductFavouriteClick(product: Product) {
        // Runs in lifecycleScope, so the wish-list update is cancelled if the fragment's lifecycle
        // is destroyed first.
        lifecycleScope.launch { viewModel.updateWishList(product) }
    }

    // endregion

    // region UI

    private fun renderContent(state: ShopState.Success) {
        // Marks data as loaded before anything else, so a refresh started later keeps the content
        // visible.
        dataLoaded = true
        binding.emptyStateView.hide()
        binding.shopContent.show()
        // The ribbon listener and the app bar refresh listener are attached again on each Success
        // render, not once in onViewCreated.
        loadRibbonBanner()
        attachAppBarRefreshListener()
        bindBannerVisibility(state.shopData.banner, state.searchEnabled)
        bindCategories(state.shopData.categories)
        bindVignettes(state.shopData.vignettes, state.wishListEnabled)
        bindSellingPoints(state.shopData.sellingPoints)
        bindSearchBar(state.searchEnabled, state.wishListEnabled, state.hasProductsFavourite)
    }

    private fun copyPromoCode(promoCode: String) {
        // runIfActive supplies the context used for the clipboard service and the toast; if the
        // clipboard service is null, nothing is copied but the toast still shows.
        runIfActive {
            val clipboard = ContextCompat.getSystemService(it, ClipboardManager::class.java)
            // The clip label is fixed; the clip text is the raw code, not the HTML-formatted label
            // shown on screen.
            val clip = ClipData.newPlainText("promo_code", promoCode)
            clipboard?.setPrimaryClip(clip)
            Toast.makeText(
                it,
                getString(StringIds.homepage_banner_promo_code_copied),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun updateFullScreen(enable: Boolean) {
        // Compares against the cached state, so the activity hears only about changes, not about
        // every scroll offset.
        if (enable != fullScreenActive) {
            fullScreenManager.setRefreshing(enable)
            fullScreenActive = enable
        }
    }

    private fun setupCategoriesList() = with(binding.shopLayout.shopCategories.shopCategoriesList) {
        // Two-column grid for the shop categories, spaced by the 14sdp dimension.
        layoutManager =
            GridLayoutManager(context, 2)
        bindRecyclerAdapter(this, categoriesAdapter)
        addItemDecorationOnce(CategorySpacingDecoration(resources.getDimensionPixelSize(SdpDimens._14sdp)))
    }

    private fun setupRefresh() {
        // Refreshes the ribbon banner and the view model data together.
        binding.swipeRefreshLayout.setOnRefreshListener {
            ribbonBanner.refresh()
            viewModel.refresh()
        }
    }

    private fun setupVignettesList() = with(binding.shopLayout.shopVignettes.productsList) {
        layoutManager =
            GridLayoutManager(context, 2)
        bindRecyclerAdapter(this, vignettesAdapter)
        addItemDecorationOnce(SpacingItemDecoration())
        // With no item animator, resubmitted vignettes (for example after a favourite change)
        // redraw without the default change animation.
        itemAnimator = null
    }

    private fun setupFilterClick() {
        binding.wishListIcon.setOnClickListener {
            vignetteNavigator.onReload()
        }
    }

    private fun shopCategoryClick(category: ShopCategory) {
        runCatching {
            // The router callback hands the title and filters to the view model; the category
            // label is used as the category id, category name and page title.
            HubNavigationRouter(shopNavigator, navigator) { title, filters ->
                viewModel.applyProductListConfig(title, filters)
            }.apply {
                setPageType(category.target)
                setCampaignId(category.hubPageId)
                setProductListData(
                    categoryId = category.label,
                    appliedFilters = category.appliedFilters,
                    categoryName = category.label,
                    sourceScreen = TAG,
                    pageTitle = category.label
                )
            }.navigate()
        }.getOrElse { throwable ->
            logger.logWarnWithCause(TAG, "shopCategoryClick", throwable)
            dialogHelper.create(requireContext()) {
                setTitle(StringIds.app_name)
                setMessage(StringIds.error_unknown_message)
                setPositiveButton(StringIds.ok) { _: DialogInterface, _: Int -> }
            }.show()
        }
    }

    private fun bindBanner(banner: ShopBanner) {
        // Without a button config the button is hidden; otherwise its text, colours and optional
        // border are applied, and a null border colour passes a null stroke.
        banner.button?.let { btn ->
            binding.shopBanner.shopButtonBanner.text = btn.text
            binding.shopBanner.shopButtonBanner.setTextColor(btn.textColor)
            binding.shopBanner.shopButtonBanner.setBackgroundColor(btn.backgroundColor)
            binding.shopBanner.shopButtonBanner.setStrokeColor(
                btn.borderColor?.let {
                    ColorStateList.valueOf(
                        it
                    )
                })
            binding.shopBanner.shopButtonBanner.show()
            binding.shopBanner.shopButtonBanner.setOnClickListener {
                // The click builds a fresh router each time, reading the button text again for the
                // category id, name and page title.
                HubNavigationRouter(shopNavigator, navigator) { title, filters ->
                    viewModel.applyProductListConfig(title, filters)
                }.apply {
                    setPageType(banner.target)
                    setCampaignId(banner.hubPageId)
                    setProductListData(
                        categoryId = banner.button?.text,
                        appliedFilters = banner.appliedFilters,
                        categoryName = banner.button?.text,
                        sourceScreen = TAG,
                        pageTitle = banner.button?.text
                    )
                }.navigate()
            }
        } ?: run { binding.shopBanner.shopButtonBanner.hide() }
    }

    /**
     * A null promo code hides the view; otherwise the localized label has its promo_code key
     * replaced by the code and is parsed as legacy-mode HTML.
     */
    private fun bindPromoCode(data: ShopBannerPromoCode?) {
        data?.let {
            val promoTextView = binding.shopBanner.shopPromoCode
            val lblLine = getString(StringIds.homepage_banner_promo_code_lbl)
            promoTextView.text = HtmlCompat.fromHtml(
                lblLine.replaceKeyValue("promo_code", it.text),
                HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            promoTextView.setTextColor(it.textColor)
            promoTextView.backgroundTintList = ColorStateList.valueOf(it.backgroundColor)
            promoTextView.setStrokeColor(
                it.borderColor?.let { c ->
                    ColorStateList.valueOf(
                        c
                    )
                }
            )
            promoTextView.show()
            // Tapping copies only the plain code text to the clipboard.
            promoTextView.setOnClickListener { _ ->
                copyPromoCode(it.text)
            }
        } ?: binding.shopBanner.shopPromoCode.hide()
    }

    private fun bindBannerSubtitle(data: ShopBannerText?) {
        // Null data or an empty text both hide the subtitle; only non-empty text is set, coloured
        // and shown.
        if (data != null) {
            if (data.text.isEmpty()) binding.shopBanner.shopBannerSubtitle.hide()
            else {
                binding.shopBanner.shopBannerSubtitle.text = data.text
                binding.shopBanner.shopBannerSubtitle.setTextColor(data.color)
                binding.shopBanner.shopBannerSubtitle.show()
            }
        } else binding.shopBanner.shopBannerSubtitle.hide()
    }

    private fun bindBannerTitle(data: ShopBannerText?) {
        // A null title hides the view; a non-null title gets its text and colour set without any
        // visibility call.
        data?.let {
            binding.shopBanner.shopBannerTitle.text = it.text
            binding.shopBanner.shopBannerTitle.setTextColor(it.color)
        } ?: binding.shopBanner.shopBannerTitle.hide()
    }

    private fun bindBannerVisibility(banner: ShopBanner?, searchEnabled: Boolean) {
        // Without a banner, the banner root's visibility follows searchEnabled, and the info block
        // and image are hidden.
        if (banner == null) {
            binding.shopBanner.root.setGoneUnlessVisible(searchEnabled)
            binding.shopBanner.shopBannerInfo.hide()
            binding.shopBanner.shopBannerImage.hide()
        } else {
            // With a banner, scroll-driven fading and collapse tracking are attached before the
            // image is loaded.
            attachAppBarOffsetListener()
            binding.shopBanner.root.show()
            binding.shopBanner.shopBannerInfo.show()
            binding.shopBanner.shopBannerInfo.hide()

            val imageView = binding.shopBanner.shopBannerImage
            // Posted to the image view, so the load starts after the current UI work; the
            // placeholder is created from the view at that point.
            imageView.post {
                GlideImageLoader.showImageWithCallback(
                    url = banner.imageUrl,
                    imageView = imageView,
                    placeholder = imageView.createPlaceholderForView(),
                    onLoadDoneListener = { success ->
                        // The Glide callback may hit a NullPointerException here; it is logged and ignored
                        try {
                            // Title, subtitle, promo code and button are bound only after the
                            // image loads; a failed load leaves the info block hidden.
                            if (success) {
                                binding.shopBanner.shopBannerInfo.show()
                                bindBannerTitle(banner.title)
                                bindBannerSubtitle(banner.subTitle)
                                bindPromoCode(banner.promoCode)
                                bindBanner(banner)
                            } else {
                                binding.shopBanner.shopBannerInfo.hide()
                            }
                        } catch (e: NullPointerException) {
                            Log.d(
                                TAG,
                                "Glide NullPointerException on loading shop banner image/content"
                            )
                        }
                    }
                )
            }
        }
    }

    private fun bindCategories(categories: ShopCategories?) {
        // The whole section is hidden when categories are null or their list is empty.
        if (categories == null || categories.categories.isEmpty())
            binding.shopLayout.shopCategories.root.hide()
        else {
            binding.shopLayout.shopCategories.shopCategoriesTitle.text =
                categories.title
            // The subtitle is shown, parsed from HTML, only when it is non-blank; a null or blank
            // subtitle hides it.
            categories.subTitle?.let { subTitle ->
                if (subTitle.isNotBlank()) {
                    binding.shopLayout.shopCategories.shopCategoriesSubtitle.text =
                        subTitle.htmlToSpanned()
                    binding.shopLayout.shopCategories.shopCategoriesSubtitle.show()
                } else {
                    binding.shopLayout.shopCategories.shopCategoriesSubtitle.hide()
                }
            } ?: binding.shopLayout.shopCategories.shopCategoriesSubtitle.hide()
            categoriesAdapter.submit(categories.categories)
        }
    }

    private fun loadRibbonBanner() {
        // Any exception from finding the ribbon fragment or setting its listener is swallowed, so
        // rendering continues without the ribbon.
        runCatching {
            ribbonBanner.setListener { onRibbonLoaded(it) }
        }
    }

    private fun onRibbonLoaded(ribbon: RibbonBanner?) {
        // Only a non-null ribbon shows the container; null leaves its visibility unchanged.
        ribbon?.let { binding.shopLayout.ribbonBanner.show() }
    }

    private fun bindSearchBar(
        searchEnabled: Boolean,
        wishListEnabled: Boolean,
        hasProductsFavourite: Boolean
    ) {
        // Search bar visibility follows searchEnabled; the text and click handler are bound only
        // when it is enabled.
        binding.searchBarLayoutWrapper.setGoneUnlessVisible(searchEnabled)
        if (searchEnabled) {
            // The placeholder text has its brand token filled in before it is shown.
            binding.searchBarLayout.searchLabel.setText(
                getString(StringIds.buyer_search_input_placeholder)
                    .replaceKeyValues(BRAND to "Giftora")
            )
            // The throttled click is tied to lifecycleScope, and opens search through
            // categoryLauncher.
            binding.searchBarLayout.root.setThrottledClickListener(lifecycleScope) { categoryLauncher.onNavigated() }
        }
        binding.wishListIcon.setGoneUnlessVisible(wishListEnabled)
        // The activated state of the icon reflects whether any products are already favourites.
        binding.wishListIcon.isActivated = hasProductsFavourite
    }

    /**
     * Only null hides the selling points; an empty list still shows the view and passes the empty
     * list through.
     */
    private fun bindSellingPoints(sellingPoints: List<SellingPoint>?) {
        binding.shopLayout.sellingPoints.apply {
            if (sellingPoints != null) {
                this.show()
                setSellingPoints(sellingPoints)
            } else {
                this.hide()
            }
        }
    }

    private fun bindVignettes(vignettes: ProductVignettes?, favouritesVisible: Boolean) {
        // Null vignettes or an empty product list hide the section and log the choice at debug
        // level.
        if (vignettes == null || vignettes.products.isEmpty()) {
            logger.logDebug(TAG, "notShowVignettes")
            binding.shopLayout.shopVignettes.root.hide()
        } else {
            logger.logDebug(TAG, "showVignettes")
            binding.shopLayout.shopVignettes.titleView.text = vignettes.title
            // vignettes.icon is loaded into the section icon, with ic_fire passed as the fallback
            // drawable.
            GlideImageLoader.showImageRes(
                vignettes.icon,
                binding.shopLayout.shopVignettes.icon,
                DrawableIds.ic_fire
            )
            vignettesAdapter.submitProducts(vignettes.products, favouritesVisible)
            binding.shopLayout.shopVignettes.root.show()
            // The title and filters are stored in the view model before navigator.onClick
            // navigates, so they are set by the time the product list opens.
            binding.shopLayout.shopVignettes.seeMoreButton.setDebouncedClickListener {
                viewModel.applyProductListConfig(vignettes.title, vignettes.filters)
                navigator.onClick()
            }
        }
    }

    // endregion

    // region LIFECYLE

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ShopBinding.inflate(inflater, container, false)

    /**
     * Each start sets the analytics session name and calls onRetry on the host activity; onStop
     * pairs this with onRefresh.
     */
    override fun onStart() {
        super.onStart()
        lifecycleScope.launch {
            viewModel.analytics.setSessionName(AnalyticsScreen.SHOP_HOME.analyticsDesignation)
        }

        fullScreenManager.onRetry()
    }

    override fun onStop() {
        super.onStop()
        fullScreenManager.onRefresh()
    }

    /**
     * List setup, the refresh listener and the wish-list click run once for each created view,
     * before any state is rendered here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCategoriesList()
        setupVignettesList()
        setupRefresh()
        setupFilterClick()
    }

    // endregion

    companion object {
        /**
         * Used as the log tag and as the source screen passed to navigation.
         */
        const val TAG = "ShopFragment"
        /**
         * Key in the search placeholder string that bindSearchBar replaces.
         */
        private const val BRAND = "brand"
    }
}

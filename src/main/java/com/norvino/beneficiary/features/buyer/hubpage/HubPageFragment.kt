/*
 * Renders a hub page from view-model states and routes the user's taps on it to other screens.
 * renderState dispatches loading, error and success; a success hides loading, then fills the
 * toolbar and each content section (banner, horizontal categories, carousel, column categories,
 * row categories, vignettes), hiding any section whose data is null or empty. onViewCreated wires
 * pull-to-refresh and gives the recycler lists their layout managers and adapters once, so later
 * binds only submit data. Category, banner and product taps either build a HubNavigationRouter and
 * call navigate, or call an injected navigator; the router-based and product-tap handlers catch
 * failures, log them and show a dialog. The ribbon banner is inflated into a sticky container once
 * its fragment reports a ribbon, and from then on scroll changes decide whether the in-content or
 * the sticky copy is shown.
 */
package com.norvino.beneficiary.features.buyer.hubpage

import android.content.res.ColorStateList
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import android.content.DialogInterface
import app.dialog.DialogBuilderFactory
import locale2.LanguageManager
import androidx.core.view.iterator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.norvino.beneficiary.core.base.BaseViewBindingFragment
import com.norvino.beneficiary.core.utils.GlideImageLoader
import com.norvino.beneficiary.core.utils.createPlaceholderForView
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.makeInvisible
import com.norvino.beneficiary.core.utils.runIfActive
import com.norvino.beneficiary.core.utils.setDebouncedClickListener
import com.norvino.beneficiary.core.utils.show
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible
import app.hubpage.HubPageBanner
import app.hubpage.HubPageCarousel
import app.hubpage.HubPageCategory
import app.hubpage.HubPageColumnCategory
import app.hubpage.HubPageHorizontalCategories
import app.hubpage.HubPageRowCategory
import app.hubpage.HubPageVignettes
import app.product2.Product
import com.norvino.beneficiary.features.buyer.banners.RibbonBannerFragment
import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.product.list2.CategoryAdapter as HorizontalCategoryAdapter
import app.product.list2.ProductAdapter
import app.ui.categories.CategoryListAdapter
import app.ui.categories.CategorySpacingDecoration
import app.cms.config.RibbonBanner
import app.ui.binding2.HubPageBinding3 as HubPageBinding
import app.bundle.addItemDecorationOnce
import ui.navigation.ClickListener
import ui.navigation.NavigationEventListener
import ui.navigation.ReloadListener
import ui.navigation.TitleCallback
import app.product.list.ProductClickConfig
import app.product.list.ProductListAdapter
import app.product.list.SpacingItemDecoration
import app.routing.HubNavigationRouter
import app.routing.SearchNavigator
import rowcategories.RowCategoryAdapter
import rowcategories.RowSpacingDecoration
import app.tracking3.TrackingScreenComponent
import app.widgets.bindRecyclerAdapter
import common.R as CommonR
import buyer.R as BuyerR
import com.intuit.sdp.R as SdpR
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Expects to be hosted by HubPageActivity for toolbar navigation and the campaign key; under any
 * other activity those features silently do nothing.
 */
class HubPageFragment : BaseViewBindingFragment<HubPageBinding, ScreenState>() {
    /**
     * Set to true by onRibbonReady only after a non-null ribbon has been inflated into the sticky
     * container; onScrollChanged reads it so ribbon position syncing does not run before the
     * sticky copy exists.
     */
    private var ribbonLoaded = false
    override val viewModel: HubPageViewModel by viewModel()
    private val filterNavigator: ClickListener by inject()
    private val productNavigator: NavigationEventListener by inject()
    private val dataSource: TitleCallback by inject()
    private val wishListNavigator: ReloadListener by inject()
    private val searchNavigator by inject<SearchNavigator>()
    private val languageManager by inject<LanguageManager>()
    private val dialogHelper by inject<DialogBuilderFactory>()

    /**
     * Adapter for the two-column category grid; it is attached to its list in setupRecyclerViews
     * and fed by bindProductRow.
     */
    private val productAdapter by lazy {
        CategoryListAdapter(::onColumnCategoryClick)
    }

    private val rowAdapter by lazy {
        RowCategoryAdapter(::onRowCategoryClick)
    }

    /**
     * Shared by both product adapters, so taps and favourite taps in the carousel and in the
     * vignette grid go through the same two handlers.
     */
    private val clickHandler = ProductClickConfig(::onProductClick, ::onProductFavouriteClick)

    /**
     * The selected locale is read once, when the adapter is first created lazily, and that value
     * is what the adapter receives.
     */
    private val productsAdapter by lazy { ProductListAdapter(clickHandler, languageManager.getSelectedLocale()) }

    private val carouselAdapter by lazy { ProductAdapter(clickHandler, languageManager.getSelectedLocale()) }

    /**
     * A getter rather than a stored value, so it re-reads the binding on each access and yields
     * null whenever the binding is null.
     */
    private val horizontalCategoriesBinding
        get() = binding?.content?.horizontalCategories

    /**
     * The cast runs once; if the host is not a HubPageActivity this stays null, and hubId, the
     * campaign id handoff and toolbar navigation are skipped.
     */
    private val hostActivity: HubPageActivity? by lazy {
        activity as? HubPageActivity
    }

    /**
     * When this is null, mapState sends no hub identifier parameter.
     */
    private val hubId: String?
        get() = hostActivity?.campaignKey

    private val screen = AnalyticsScreen.HUB_PAGE

    override val analyticsScreen: AnalyticsScreen = screen

    /**
     * Inflates with attachToParent set to true, so the layout is added to the container as it is
     * inflated.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HubPageBinding = HubPageBinding.inflate(inflater, container, true)

    /**
     * Error and success both clear the loading indicators before drawing; loading passes
     * isRefreshing through so a pull-to-refresh can keep the current content on screen.
     */
    override fun renderState(state: ScreenState): Unit = when (state) {
        is ScreenState.LoadingState -> renderLoading(state.isRefreshing)
        is ScreenState.ErrorState -> {
            hideLoading()
            showError(state.title)
        }

        is ScreenState.SuccessState -> {
            hideLoading()
            renderLoaded(state)
        }
    }

    /**
     * The refresh listener and recycler setup happen before the campaign id is handed over, so the
     * lists already have their adapters when data arrives; without a host campaign key the view
     * model gets no id from here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRefresh()
        setupRecyclerViews()
        hostActivity?.campaignKey?.let {
            viewModel.setCampaignId(it)
        }
    }

    private fun onNavigationClick(view: View) {
        hostActivity?.onToolbarNavigationClick()
    }

    /**
     * Returns whether the tap was consumed: the wish list item counts as handled only when the
     * wish list is enabled, so with it disabled the tap is reported unhandled and nothing is
     * opened; search is always consumed.
     */
    private fun onMenuItemClick(wishListEnabled: Boolean, item: MenuItem) = when {
        item.itemId == BuyerR.id.wish_list_action -> {
            if (wishListEnabled) wishListNavigator.onReload()
            wishListEnabled
        }

        item.itemId == BuyerR.id.search -> {
            searchNavigator.onNavigated()
            true
        }

        else -> false
    }

    /**
     * Listeners are set again on every call, so the menu closure always holds the latest
     * wishListEnabled value.
     */
    private fun bindToolbar(title: String?, wishListEnabled: Boolean, hasProductsFavourite: Boolean) {
        binding?.toolbar?.apply {
            this.title = title
            setNavigationOnClickListener(::onNavigationClick)
            setOnMenuItemClickListener { item ->
                onMenuItemClick(wishListEnabled, item)
            }
        }

        if (wishListEnabled) {
            showWishListAction()

            // Picks the filled heart when the hub has favourite products and the empty heart
            // otherwise, applied to every menu item with the wish list id.
            runIfActive { activity ->
                binding?.toolbar?.menu?.run {
                    for (item in iterator()) {
                        if (item.itemId == BuyerR.id.wish_list_action) {
                            item.icon = when {
                                hasProductsFavourite ->
                                    ContextCompat.getDrawable(activity, CommonR.drawable.ic_favourite_heart_filled)

                                else ->
                                    ContextCompat.getDrawable(activity, CommonR.drawable.ic_favourite_heart_empty)
                            }
                        }
                    }
                }
            }
        } else {
            hideWishListAction()
        }
    }

    private fun disableRefresh() {
        val refresh = binding?.hubRefresh ?: return
        refresh.isEnabled = false
    }

    private fun enableRefresh() {
        val refresh = binding?.hubRefresh ?: return
        refresh.isEnabled = true
    }

    /**
     * Pull-to-refresh gesture goes to onRefresh, which reloads both the ribbon fragment and the
     * view model.
     */
    private fun setupRefresh() =
        binding?.hubRefresh?.setOnRefreshListener(::onRefresh)

    /**
     * Same pair of calls as the retry action in showError, so both paths reload the ribbon along
     * with the hub data.
     */
    private fun onRefresh() {
        ribbonBanner()?.refresh()
        viewModel.refresh()
    }

    /**
     * Yields null when there is no binding or no content binding, in which case callers skip the
     * ribbon step.
     */
    private fun ribbonBanner(): RibbonBannerFragment? =
        binding?.content?.ribbonBanner?.getFragment()

    /**
     * Any load disables pull-to-refresh and hides the wish list action. Only a first load
     * (isRefresh false) hides the scroll content and starts the shimmer; during a pull-to-refresh
     * the old content stays visible under the refresh spinner.
     */
    private fun renderLoading(isRefresh: Boolean) {
        val binding = binding ?: return

        disableRefresh()
        hideWishListAction()

        if (isRefresh.not()) {
            binding.scrollview.hide()

            binding.loadingShimmer.root.apply {
                show()
                startShimmer()
            }
        }
    }

    /**
     * Stops both indicators a load may have started: the refresh spinner and the shimmer.
     */
    private fun hideLoading() {
        binding?.hubRefresh?.isRefreshing = false
        binding?.loadingShimmer?.root?.hide()
        binding?.loadingShimmer?.root?.stopShimmer()
    }

    /**
     * Rebinds the toolbar with the wish list forced off, so no heart action shows over an error,
     * then swaps the scroll content for the empty state whose retry reloads the ribbon and the
     * view model.
     */
    private fun showError(title: String?) {
        disableRefresh()
        bindToolbar(
            wishListEnabled = false,
            title = title,
            hasProductsFavourite = false
        )
        binding?.scrollview?.hide()
        binding?.emptyState?.show()
        binding?.emptyState?.apply {
            setState(
                title = getString(CommonR.string.error_fetch_info_title),
                message = getString(CommonR.string.error_fetch_info_desc),
                actionLabel = CommonR.string.retry
            ) {
                ribbonBanner()?.refresh()
                viewModel.refresh()
            }
        }
    }

    /**
     * Only a success state yields a tracking component; loading and error give null. With hubId
     * "abc" the extra parameters are HUB_IDENTIFIER to "abc"; with no host key they are an empty
     * map.
     */
    override fun mapState(state: ScreenState): TrackingScreenComponent? =
        (state as? ScreenState.SuccessState)?.let {
            val hubIdParam = hubId?.let {
                mapOf<AnalyticsParameter, String>(
                    Pair(AnalyticsParameter.HUB_IDENTIFIER, it)
                )
            } ?: emptyMap()

            TrackingScreenComponent(
                screen = AnalyticsScreen.HUB_PAGE,
                extraParameters = hubIdParam
            )
        }

    /**
     * Every successful render re-enables refresh, replaces the scroll listener and registers the
     * sticky ribbon setup again, then binds each section from the state's data; the wish list flag
     * is passed to both product sections so their items match the toolbar.
     */
    private fun renderLoaded(state: ScreenState.SuccessState) {
        binding?.emptyState?.hide()
        binding?.scrollview?.show()

        enableRefresh()
        attachScrollListener()
        setupStickyRibbon()

        val hub = state.data
        val wishListEnabled = state.isWishListEnabled
        bindToolbar(
            title = hub.title,
            wishListEnabled = wishListEnabled,
            hasProductsFavourite = state.hasProductsFavourite
        )
        bindBanner(hub.hubBanner)
        bindCategoryList(hub.horizontalCategories)
        bindCarousel(hub.carousel, wishListEnabled)
        bindProductRow(hub.columnCategory)
        bindRowCategories(hub.rowCategory)
        bindVignettes(hub.productVignettes, wishListEnabled)
    }

    /**
     * A null banner hides the whole banner block; otherwise the image, the optional button and the
     * root are bound.
     */
    private fun bindBanner(banner: HubPageBanner?) {
        if (banner == null) {
            binding?.content?.banner?.root?.hide()
            return
        }

        binding?.content?.banner?.apply {
            image.apply {
                when {
                    // Loads immediately only when the image view is already laid out with no
                    // layout pending; otherwise it waits for the next layout change.
                    ViewCompat.isLaidOut(this) && !isLayoutRequested -> {
                        GlideImageLoader.showImageDrawable(
                            url = banner.imageUrl,
                            imageView = this,
                            placeholder = createPlaceholderForView()
                        )
                    }

                    else -> {
                        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                // The listener removes itself first, so the image is requested
                                // once per bind rather than on every later layout pass.
                                v.removeOnLayoutChangeListener(this)
                                GlideImageLoader.showImageDrawable(
                                    url = banner.imageUrl,
                                    imageView = v as ShapeableImageView,
                                    placeholder = (v as ImageView).createPlaceholderForView()
                                )
                            }
                        })
                    }
                }
            }

            val buttonDetails = banner.button

            // No button details hide the button; otherwise its text and colours come from the
            // banner, and a missing border colour sets the stroke colour to null.
            if (buttonDetails == null) {
                buttonBanner.hide()
            } else {
                buttonBanner.apply {
                    text = buttonDetails.text
                    setTextColor(buttonDetails.textColor)
                    setBackgroundColor(buttonDetails.backgroundColor)
                    strokeColor = buttonDetails.borderColor?.let {
                        ColorStateList.valueOf(it)
                    }

                    show()
                }

                // The button opens the banner's target, using the button text as the product list
                // title.
                buttonBanner.setDebouncedClickListener {
                    openFilteredList(
                        pageType = banner.target,
                        campaignId = banner.targetId,
                        filters = banner.appliedFilters,
                        lockedFilters = banner.lockedFilters,
                        hiddenFilters = banner.hiddenFilters,
                        allowedValues = banner.preSelectedFilters,
                        productListTitle = banner.button?.text
                    )
                }
            }

            root.show()
        }
    }

    /**
     * Builds a fresh router for each tap; its callback hands the chosen title and filters to the
     * view model. The one productListTitle serves as category id, category name and page title.
     */
    private fun openFilteredList(
        pageType: String?,
        campaignId: String?,
        filters: Map<String, List<String>>?,
        lockedFilters: String?,
        hiddenFilters: String?,
        allowedValues: String?,
        productListTitle: String?
    ) {
        val router = HubNavigationRouter(dataSource, filterNavigator) { title, appliedFilters ->
            viewModel.applyProductListConfig(title, appliedFilters)
        }
        router.setPageType(pageType)
        router.setCampaignId(campaignId)
        router.setProductListData(
            categoryId = productListTitle,
            appliedFilters = filters,
            categoryName = productListTitle,
            sourceScreen = TAG,
            pageTitle = productListTitle
        )
        router.navigate()
    }

    /**
     * Uses the category label as category id, name and page title. Any throwable from building or
     * navigating is logged with the category and shown as a generic message dialog rather than
     * propagated.
     */
    private fun onColumnCategoryClick(category: HubPageCategory) {
        try {
            val router = HubNavigationRouter(dataSource, filterNavigator) { title, filters ->
                viewModel.applyProductListConfig(title, filters)
            }
            router.setPageType(category.target)
            router.setCampaignId(category.targetHubPage)
            router.setProductListData(
                categoryId = category.label,
                appliedFilters = category.appliedFilters,
                categoryName = category.label,
                sourceScreen = TAG,
                pageTitle = category.label
            )
            router.navigate()
        } catch (e: Throwable) {
            logger.logErrorWithCause(TAG, "error on HubPageCategory click: $category", e)
            showMessageDialog(title = CommonR.string.app_name, message = CommonR.string.GE002)
        }
    }

    /**
     * Same flow as the column category handler, but the title comes from the overlay box.
     */
    private fun onRowCategoryClick(category: HubPageRowCategory) {
        try {
            val router = HubNavigationRouter(dataSource, filterNavigator) { title, filters ->
                viewModel.applyProductListConfig(title, filters)
            }
            router.setPageType(category.target)
            router.setCampaignId(category.targetHubPage)
            router.setProductListData(
                categoryId = category.overlayBox.title,
                appliedFilters = category.appliedFilters,
                categoryName = category.overlayBox.title,
                sourceScreen = TAG,
                pageTitle = category.overlayBox.title
            )
            router.navigate()
        } catch (e: Throwable) {
            logger.logErrorWithCause(TAG, "error on HubPageRowCategory click: $category", e)
            showMessageDialog(title = CommonR.string.app_name, message = CommonR.string.GE002)
        }
    }

    /**
     * Navigates by product id only; failures are logged with the product and shown as the generic
     * message dialog.
     */
    private fun onProductClick(product: Product) {
        try {
            productNavigator.navigate(product.id)
        } catch (e: Throwable) {
            logger.logErrorWithCause(TAG, "error on product click: $product", e)
            showMessageDialog(title = CommonR.string.app_name, message = CommonR.string.GE002)
        }
    }

    private fun onProductFavouriteClick(product: Product) {
        // Runs in the fragment's lifecycleScope, so the coroutine is cancelled when the fragment's
        // lifecycle is destroyed.
        lifecycleScope.launch {
            viewModel.toggleWishList(product)
        }
    }

    /**
     * A null or empty category set hides the strip. Otherwise a new layout manager and adapter are
     * installed on each bind.
     */
    private fun bindCategoryList(categories: HubPageHorizontalCategories?) {
        if (categories != null) {
            if (categories.categories.isEmpty()) {
                horizontalCategoriesBinding?.root?.hide()
            } else {
                horizontalCategoriesBinding?.root?.apply {
                    layoutManager = LinearLayoutManager(
                        activity,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )

                    // Guards against stacking another spacing decoration on each rebind, which
                    // would add to the offsets every time.
                    if (itemDecorationCount == 0)
                        addItemDecoration(EdgeSpacingDecoration())

                    val adapter = HorizontalCategoryAdapter(
                        hubCategoryStyle = categories.style,
                        resources = resources
                    )

                    adapter.submitList(categories.categories)
                    // Category taps open the filtered list with the category's target code as the
                    // campaign id and its label as the title.
                    adapter.onCategoryClick = { category ->
                        openFilteredList(
                            pageType = category.target,
                            campaignId = category.targetCode,
                            filters = category.appliedFilters,
                            lockedFilters = category.lockedFilters,
                            hiddenFilters = category.hiddenFilters,
                            allowedValues = category.preSelectedFilters,
                            productListTitle = category.label
                        )
                    }
                    this.adapter = adapter
                }
            }
        } else {
            horizontalCategoriesBinding?.root?.hide()
        }
    }

    /**
     * The grid adapter was already attached in setupRecyclerViews, so binding only sets the title
     * and submits the categories; a null or empty row hides the section.
     */
    private fun bindProductRow(row: HubPageColumnCategory?) {
        if (row != null) {
            if (row.categories.isEmpty()) {
                binding?.content?.columnCategory?.root?.hide()
            } else {
                binding?.content?.columnCategory?.apply {
                    titleView.text = row.title
                    productAdapter.submitCategories(row.categories)
                }
            }
        } else {
            binding?.content?.columnCategory?.root?.hide()
        }
    }

    /**
     * For a non-empty list, clears the section background to the transparent colour and hides its
     * title before submitting the rows.
     */
    private fun bindRowCategories(rowCategories: List<HubPageRowCategory>?) {
        if (rowCategories != null) {
            if (rowCategories.isEmpty()) {
                binding?.content?.rowCategory?.root?.hide()
            } else {
                runIfActive { activity ->
                    ContextCompat
                        .getColor(activity, CommonR.color.transparent)
                        .let { binding?.content?.rowCategory?.root?.setBackgroundColor(it) }
                }

                binding?.content?.rowCategory?.titleView?.hide()
                rowAdapter.submitCategories(rowCategories)
            }
        }
    }

    /**
     * Null or product-less vignettes hide the section. Otherwise the icon falls back to the fire
     * drawable, the subtitle is gone when empty, and products are submitted with the wish list
     * flag.
     */
    private fun bindVignettes(vignettes: HubPageVignettes?, wishListEnabled: Boolean) {
        if (vignettes == null) {
            binding?.content?.vignettes?.root?.hide()
            return
        }

        if (vignettes.products.isEmpty()) {
            binding?.content?.vignettes?.root?.hide()
            return
        }

        GlideImageLoader.showImageRes(
            vignettes.icon,
            binding?.content?.vignettes?.icon!!,
            CommonR.drawable.ic_fire
        )

        binding?.content?.vignettes?.apply {
            titleView.text = vignettes.title
            subtitleView.text = vignettes.subtitle
            subtitleView.setGoneUnlessVisible(vignettes.subtitle.isNotEmpty())
        }

        productsAdapter.submitProducts(vignettes.products, wishListEnabled)

        binding?.content?.vignettes?.apply {
            productsList.show()

            // The see-more tap first stores the vignette title and filters in the view model, then
            // calls filterNavigator.onClick.
            seeMoreButton.setDebouncedClickListener {
                viewModel.applyProductListConfig(
                    vignettes.title,
                    vignettes.filters
                )
                filterNavigator.onClick()
            }
        }
    }

    /**
     * Null or empty carousels hide the section; otherwise the icon falls back to the gold diamond
     * drawable, and products are submitted with the wish list flag.
     */
    private fun bindCarousel(carousel: HubPageCarousel?, wishListEnabled: Boolean) {
        if (carousel != null) {
            if (carousel.products.isEmpty()) {
                binding?.content?.carousel?.root?.hide()
            } else {
                GlideImageLoader.showImageRes(
                    carousel.icon,
                    binding?.content?.carousel?.icon!!,
                    CommonR.drawable.ic_diamond_gold
                )

                binding?.content?.carousel?.titleView?.text = carousel.title
                carouselAdapter.submitProducts(carousel.products, wishListEnabled)

                binding?.content?.carousel?.apply {
                    carouselList.show()

                    seeAllButton.apply {
                        text = getString(CommonR.string.hubpage_slider_see_all_btn)
                        // Stores the carousel's title and filters in the view model before calling
                        // filterNavigator.onClick, the same order as the vignette see-more tap.
                        setDebouncedClickListener {
                            viewModel.applyProductListConfig(carousel.title, carousel.filters)
                            filterNavigator.onClick()
                        }
                    }
                }
            }
        } else {
            binding?.content?.carousel?.root?.hide()
        }
    }

    /**
     * Registers the ribbon listener only once the sticky container is laid out with no layout
     * pending; otherwise it defers that to the next layout change, removing the layout listener
     * after its first call.
     */
    private fun setupStickyRibbon() {
        val binding = binding ?: return
        binding.stickyRibbonBannerContainer.apply {
            when {
                ViewCompat.isLaidOut(this) && !isLayoutRequested -> {
                    ribbonBanner()?.setListener { ribbon -> onRibbonReady(binding, ribbon) }
                }

                else -> {
                    addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            v.removeOnLayoutChangeListener(this)

                            ribbonBanner()?.setListener { ribbon -> onRibbonReady(binding, ribbon) }
                        }
                    })
                }
            }
        }
    }

    /**
     * A null ribbon leaves the in-content slot and ribbonLoaded untouched. A non-null ribbon shows
     * the in-content slot, inflates a copy into the sticky container and marks the ribbon as
     * loaded.
     */
    private fun onRibbonReady(
        binding: HubPageBinding,
        ribbon: RibbonBanner?
    ) {
        if (ribbon != null) {
            binding.content.ribbonBanner.show()

            RibbonBannerFragment.inflateRibbon(
                activity,
                binding.stickyRibbonBannerContainer,
                ribbon
            )
            ribbonLoaded = true
        }
    }

    /**
     * setOnScrollChangeListener replaces any earlier listener, so the repeated calls from
     * renderLoaded leave only one in place.
     */
    private fun attachScrollListener() {
        binding?.scrollview?.setOnScrollChangeListener(View.OnScrollChangeListener(::onScrollChanged))
    }

    private fun onScrollChanged(v: View, scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
        // Pull-to-refresh is allowed only at the very top: scrollY 0 enables it, scrollY 120
        // disables it, so scrolling up inside the page is not taken as a refresh pull.
        binding?.hubRefresh?.isEnabled = scrollY == 0

        if (ribbonLoaded) {
            syncRibbonPosition()
        }
    }

    /**
     * Compares screen Y positions of the in-content ribbon and the sticky container. Example:
     * sticky at 200 and in-content at 180 means the ribbon has scrolled up to or past the sticky
     * spot, so the sticky copy shows and the in-content one turns invisible; at 260 the reverse
     * holds.
     */
    private fun syncRibbonPosition() {
        val binding = binding ?: return

        val location = IntArray(2)
        binding.stickyRibbonBannerContainer.getLocationOnScreen(location)
        val stickyRibbonY = location[1]

        val ribbonLocation = IntArray(2)
        binding.content.ribbonBanner.getLocationOnScreen(ribbonLocation)
        val ribbonBannerY = ribbonLocation[1]

        if (ribbonBannerY <= stickyRibbonY) {
            binding.content.ribbonBanner.makeInvisible()
            binding.stickyRibbonBannerContainer.show()
        } else {
            binding.content.ribbonBanner.show()
            binding.stickyRibbonBannerContainer.makeInvisible()
        }
    }

    private fun hideWishListAction() = setWishListVisible(false)

    private fun showWishListAction() = setWishListVisible(true)

    /**
     * Applies the visibility to every menu item with the wish list id; a missing toolbar or menu
     * makes this a no-op.
     */
    private fun setWishListVisible(visible: Boolean) {
        binding?.toolbar?.menu?.run {
            for (item in iterator()) {
                if (item.itemId == BuyerR.id.wish_list_action) {
                    item.isVisible = visible
                }
            }
        }
    }

    /**
     * Each list gets its layout manager and adapter here, once per view creation; decorations go
     * through addItemDecorationOnce. The two product lists drop their item animator, so
     * resubmitted items redraw without change animations.
     */
    private fun setupRecyclerViews() {
        binding?.content?.carousel?.carouselList?.apply {
            layoutManager = LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
            )

            bindRecyclerAdapter(this, carouselAdapter)

            addItemDecorationOnce(SidePaddingDecoration())

            itemAnimator = null
        }

        binding?.content?.vignettes?.productsList?.apply {
            layoutManager = GridLayoutManager(context, 2)
            bindRecyclerAdapter(this, productsAdapter)

            addItemDecorationOnce(SpacingItemDecoration())

            itemAnimator = null
        }

        binding?.content?.columnCategory?.carouselList?.apply {
            layoutManager = GridLayoutManager(this.context, 2)
            bindRecyclerAdapter(this, productAdapter)

            addItemDecorationOnce(
                CategorySpacingDecoration(resources.getDimensionPixelSize(SdpR.dimen._14sdp))
            )
        }

        binding?.content?.rowCategory?.carouselList?.apply {
            layoutManager = LinearLayoutManager(this.context)
            bindRecyclerAdapter(this, rowAdapter)

            addItemDecorationOnce(
                RowSpacingDecoration(resources.getDimensionPixelSize(SdpR.dimen._14sdp))
            )
        }
    }

    /**
     * Right spacing on every item; the first item also gets double spacing on the left. With
     * spacing s, position 0 gets left 2s and right s, other positions get left 0 and right s.
     */
    inner class SidePaddingDecoration : RecyclerView.ItemDecoration() {
        /**
         * Lazy so the dimension is read from the fragment's resources on first layout, not at
         * construction.
         */
        private val spacing by lazy { resources.getDimensionPixelSize(SdpR.dimen._8sdp) }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val itemPosition = parent.getChildAdapterPosition(view)

            outRect.right = spacing
            outRect.left = if (itemPosition == 0) spacing * 2 else 0
        }
    }

    /**
     * Like SidePaddingDecoration but with a single spacing on the first item's left edge: with
     * spacing s, position 0 gets left s and right s, the rest left 0 and right s.
     */
    inner class EdgeSpacingDecoration : RecyclerView.ItemDecoration() {
        private val spacing by lazy { resources.getDimensionPixelSize(CommonR.dimen.half_margin) }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val itemPosition = parent.getChildAdapterPosition(view)

            outRect.right = spacing
            outRect.left = if (itemPosition == 0) spacing else 0
        }
    }

    /**
     * requireContext throws when the fragment has no context. The positive button's handler is
     * empty.
     */
    private fun showMessageDialog(title: Int, message: Int) {
        dialogHelper.create(requireContext()) {
            setTitle(title)
            setMessage(message)
            setPositiveButton(CommonR.string.ok) { _: DialogInterface, _: Int -> }
        }.show()
    }

    companion object {
        /**
         * Used as the log tag and as the source screen passed to every router.
         */
        private const val TAG = "HubPageFragment"
    }
}

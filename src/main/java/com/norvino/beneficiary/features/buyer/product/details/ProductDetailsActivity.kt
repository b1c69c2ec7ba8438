/*
 * Shows a product's detail screen and turns the states delivered to renderState into view changes:
 * a loading shimmer, an error dialog, an empty state with retry, or a full render. onCreate
 * reports the screen to tracking, wires listeners, asks the view model for wish-list state, then
 * launches the product load. renderProduct hides loading and fills header images, bottom bar,
 * description lists, price info and people info in that order. Checkout states also pass the
 * product, or the cart's first item, to the injected ProductActionListener. All views are reached
 * through the lazily inflated binding, and the adapters set while binding are cleared in
 * onDestroy.
 */
package com.norvino.beneficiary.features.buyer.product.details

import android.graphics.Color
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.google.android.material.appbar.AppBarLayout
import com.norvino.beneficiary.core.base.BaseStateViewBindingActivity
import com.norvino.beneficiary.core.ui.components.rating.RatingView
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible
import com.norvino.beneficiary.core.utils.show
import app.product2.Product
import app.product2.VoucherValidity
import ui.navigation.ProductActionListener
import ui.navigation.ProductCallback
import f00.ProductHeaderAdapter
import f00.ProductListAdapter
import f00.SpacingDecoration
import f00.ListType
import app.analytics.AnalyticsScreen
import app.ui.common.disableButtons
import app.ui.common.enableButtons
import app.ui.common.setPersons
import app.ui.common.setPrice
import app.ui.common.setPriceButton
import app.ui.common.setLabel
import app.ui.common.showBuyNow
import app.ui.common.showLoading
import app.cart2.Cart
import app.analytics3.AnalyticsEventHandler
import app.resources2.ColorResources
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.analytics.screen.BuyerShopActivityDetailsEvent
import app.bundle.addItemDecorationOnce
import app.tracking3.TrackingScreenComponent
import app.util.formatOrNull
import app.util.replaceKeyValue
import app.ui.binding2.ProductDetailsBinding
import productprice.ProductPriceBinder
import locale2.LanguageManager
import kotlinx.coroutines.launch
import kotlin.math.abs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Screen states are ActivityDetailsAction values, and the binding, view model and root view reach
 * the base class through the overridden properties.
 */
internal class ProductDetailsActivity :
  BaseStateViewBindingActivity<ProductDetailsBinding, ProductDetailsViewModel, ActivityDetailsAction>() {
  /**
   * The view model gets intent.extras as its Koin parameter, so it is built from whatever extras
   * started this activity.
   */
  override val viewModel: ProductDetailsViewModel by viewModel {
    parametersOf(intent.extras)
  }
  /**
   * Assigned only in setHeaderImages when the product has orderedImages.
   */
  private lateinit var headerAdapter: ProductHeaderAdapter
  /**
   * Inflated on first access; rootView and every view update go through this single instance.
   */
  override val binding: ProductDetailsBinding by lazy { ProductDetailsBinding.inflate(layoutInflater) }
  override val rootView: ConstraintLayout by lazy { binding.root }
  /**
   * Assigned only when components is non-empty. The see-more listener that reads it is set in that
   * same branch, so it is never read before assignment.
   */
  private lateinit var whatsIncludedAdapter: ProductListAdapter
  private lateinit var whatNeedToKnowAdapter: ProductListAdapter
  /**
   * Receives the product or the cart's first item when a checkout state arrives.
   */
  private val cartService: ProductActionListener by inject()

  /**
   * Receives the product when the experiences view is clicked.
   */
  private val experiencesService: ProductCallback by inject()
  private val analyticsEventHandler: AnalyticsEventHandler by inject()
  private val languageManager: LanguageManager by inject()

  private val screen: AnalyticsScreen = AnalyticsScreen.SHOP_ACTIVITY_DETAIL

  /**
   * Built from the SHOP_ACTIVITY_DETAIL screen and handed to the tracker in onCreate.
   */
  private val analyticsEvent: TrackingScreenComponent = TrackingScreenComponent(screen)


  /**
   * The icon is shown and made clickable only when the wish list is enabled and the product is not
   * a cross-sell; otherwise its layout visibility stays as it is.
   */
  private fun setupWishListButton() {
    if (viewModel.isWishListEnabled() && !viewModel.isCrossSell()) {
      binding.wishListIcon.show()
      binding.wishListIcon.setOnClickListener { toggleProductWishList() }
    }
  }

  private fun toggleProductWishList() {
    // The icon is not changed here. It changes only through setWishListActivated, when an
    // OnProductWishListStateChanged state arrives.
    lifecycleScope.launch {
      viewModel.toggleWishListProduct()
    }
  }

  private fun setWishListActivated(activated: Boolean) {
      binding.wishListIcon.isActivated = activated
  }

  /**
   * The section is shown if any of description, about or components has content, and each part is
   * then shown or hidden on its own. Example: description null, components with 5 items and about
   * empty gives a hidden description, a visible included list with its see-more link (5 > 3), and
   * a hidden need-to-know block.
   */
  private fun bindDescriptionAndLists(product: Product) {
    if (product.hasDescriptionContent()) {
      binding.productDescription.show()

      var hasDescriptionVisible = false

      product.description?.let { description ->
        if (description.isNotEmpty() && description.isNotBlank()) {

          // The description is parsed as HTML in compact mode before it is shown.
          binding.productDescription.setText(HtmlCompat.fromHtml(
            description, HtmlCompat.FROM_HTML_MODE_COMPACT
          ))
          setDescriptionVisible(true)
          hasDescriptionVisible = true
        }
      }

      if (!hasDescriptionVisible) {
        setDescriptionVisible(false)
      }

      product.components?.let { items ->
        if (items.isNotEmpty()) {
          setWhatsIncludedVisible(true)

          // The adapter gets the number 3, the same threshold used below to decide whether the
          // see-more link appears.
          whatsIncludedAdapter = ProductListAdapter(
            items,
            ListType.WHATS_INCLUDED,
            DrawableIds.ic_included,
            3
          )
          binding.whatsIncluded.adapter = whatsIncludedAdapter
          // Each render runs this again, so the spacing goes through addItemDecorationOnce rather
          // than plain addItemDecoration.
          binding.whatsIncluded.addItemDecorationOnce(
            SpacingDecoration(10)
          )

          // This overrides the visibility just set by setWhatsIncludedVisible(true): 4 items keep
          // the link visible, while 3 items hide it.
          binding.seeMoreWhatsIncluded.setGoneUnlessVisible(items.size > 3)

          // The click expands or folds the list, then the label follows the adapter's new state.
          binding.seeMoreWhatsIncluded.setOnClickListener {
            whatsIncludedAdapter.toggleExpanded()
            if (whatsIncludedAdapter.isExpanded) {
              binding.seeMoreWhatsIncluded.text = getString(StringIds.see_less)
            } else {
              binding.seeMoreWhatsIncluded.text = getString(StringIds.see_more)
            }
          }

        } else {
          setWhatsIncludedVisible(false)
        }
      } ?: setWhatsIncludedVisible(false)

      // A null about list takes the same path as an empty one and hides the whole need-to-know
      // block.
      product.about?.let { items ->
        if (items.isNotEmpty()) {
          setNeedToKnowVisible(true)

          whatNeedToKnowAdapter = ProductListAdapter(
            items,
            ListType.WHAT_NEED_TO_KNOW,
            DrawableIds.ic_bullet,
            3
          )

          binding.whatNeedToKnow.adapter = whatNeedToKnowAdapter
          binding.whatNeedToKnow.addItemDecorationOnce(
            SpacingDecoration(10)
          )

          // Same rule as the included list: the link appears only above 3 items.
          binding.seeMoreWhatNeedToKnow.setGoneUnlessVisible(items.size > 3)

          binding.seeMoreWhatNeedToKnow.setOnClickListener {
            whatNeedToKnowAdapter.toggleExpanded()
            if (whatNeedToKnowAdapter.isExpanded) {
              binding.seeMoreWhatNeedToKnow.text = getString(StringIds.see_less)
            } else {
              binding.seeMoreWhatNeedToKnow.text = getString(StringIds.see_more)
            }
          }

        } else {
          setNeedToKnowVisible(false)
        }
      } ?: setNeedToKnowVisible(false)

    } else {
      // Only the description view is hidden here. The list views and their labels keep whatever
      // visibility they already have.
      binding.productDescription.hide()
    }
  }

  /**
   * True for any non-null description, even a blank one; a blank description then gets hidden
   * inside bindDescriptionAndLists.
   */
  private fun Product.hasDescriptionContent(): Boolean {
    return description != null ||
      about?.isNotEmpty() == true ||
      components?.isNotEmpty() == true
  }

  private fun setDescriptionVisible(visible: Boolean) {
    binding.productDescription.setGoneUnlessVisible(visible)
  }

  private fun setWhatsIncludedVisible(visible: Boolean) {
    binding.whatsIncluded.setGoneUnlessVisible(visible)
    binding.whatsIncludedLabel.setGoneUnlessVisible(visible)
    binding.seeMoreWhatsIncluded.setGoneUnlessVisible(visible)
  }

  private fun setHeaderImages(product: Product) {
    // With null images the pager keeps its previous adapter. The indicator shows only for 2 or
    // more images.
    product.orderedImages?.let { images ->
      headerAdapter = ProductHeaderAdapter(images)
      binding.viewPager.adapter = headerAdapter
      binding.viewPagerIndicator.setViewPager(binding.viewPager)
      binding.viewPagerIndicator.setGoneUnlessVisible(images.size > 1)
    }
  }

  /**
   * Content here means the bottom bar, the toolbar and the main layout together.
   */
  private fun setContentVisible(visible: Boolean) {
    binding.bottomBar.root.setGoneUnlessVisible(visible)
    binding.toolbar.setGoneUnlessVisible(visible)
    binding.mainLayout.setGoneUnlessVisible(visible)
  }

  /**
   * The shimmer is started here and stopped by hideLoading or showEmptyState.
   */
  private fun showLoading() {
    binding.loadingShimmer.root.show()
    binding.loadingShimmer.root.startShimmer()
    binding.emptyState.hide()
    setContentVisible(false)
  }

  private fun hideLoading() {
    binding.emptyState.hide()
    binding.loadingShimmer.root.hide()
    binding.loadingShimmer.root.stopShimmer()
    setContentVisible(true)
  }

  /**
   * After the dialog, the bottom bar is set back to buy-now and enabled, undoing the disabled
   * state from setBottomBarInfo.
   */
  private fun showError() {
    showDialog(
      title = StringIds.error_title,
      content = StringIds.GE001,
      positiveText = StringIds.ok,
      positiveAction = { _, _ -> },
      cancelable = true,
    )

    binding.bottomBar.showBuyNow()
    binding.bottomBar.enableButtons()
  }

  private fun setNeedToKnowVisible(visible: Boolean) {
    binding.whatNeedToKnow.setGoneUnlessVisible(visible)
    binding.whatNeedToKnowLabel.setGoneUnlessVisible(visible)
    binding.seeMoreWhatNeedToKnow.setGoneUnlessVisible(visible)
  }

  /**
   * The retry action reloads through the view model. The toolbar is re-shown after
   * setContentVisible(false) hid it, so this order must stay for it to remain visible.
   */
  private fun showEmptyState() {
    binding.emptyState.show()
    binding.emptyState.setState(
      actionLabel = StringIds.retry,
      onActionLaunch = { lifecycleScope.launch { viewModel.reload() } }
    )
    binding.loadingShimmer.root.hide()
    binding.loadingShimmer.root.stopShimmer()
    setContentVisible(false)
    binding.toolbar.setGoneUnlessVisible(true)

  }

  private fun setPeopleInfo(product: Product) {
    if (product.hasPeopleContent()) {
      binding.peopleInfo.show()
      product.personCount?.let {
        // personCount is a string that is trimmed before comparing: "1" and " 1 " pick the
        // singular text, while "2" or "01" pick the plural. The value is put in place of the
        // personCount key.
        val personsLabel = if (it.trim() == "1") {
          getString(StringIds.person_count_label_singular).replaceKeyValue("personCount", it)
        } else {
          getString(StringIds.person_count_label_plural).replaceKeyValue("personCount", it)
        }
        binding.peopleValidity.setPersons(DrawableIds.ic_num_people, personsLabel)
      } ?: run {
        binding.peopleValidity.labelPrimary.hide()
        binding.peopleValidity.divider.hide()
      }
      product.voucherValidity?.let {
        // The label is null only for DATE when the date is missing or formatOrNull gives null. In
        // that case the secondary label and the divider are hidden.
        val label = when (it.type) {
          VoucherValidity.Type.DURATION -> {
            getString(StringIds.voucher_validity_months_plural).replaceKeyValue("voucherValidity", it.months.toString())
          }

          VoucherValidity.Type.DATE -> {
            it.date?.formatOrNull()?.let { date ->
              getString(StringIds.voucher_validity_date).replaceKeyValue("voucherValidityDate", date)
            }
          }

          VoucherValidity.Type.UNLIMITED -> {
            getString(StringIds.voucher_validity_unlimited)
          }
        }
        label?.let { safeLabel ->
          binding.peopleValidity.setLabel(DrawableIds.ic_hourglass_validity, safeLabel)
        } ?: run {
          binding.peopleValidity.labelSecondary.hide()
          binding.peopleValidity.divider.hide()
        }
      } ?: run {
        binding.peopleValidity.labelSecondary.hide()
        binding.peopleValidity.divider.hide()
      }

      // Click listeners are set again on every render, replacing the earlier ones.
      binding.experiences.setOnClickListener {
       this.openExperiences(product)

      }
      binding.locations.setOnClickListener { onPlaceholderAction() }

      // The product type decides which of the locations and experiences views are set. Other or
      // null types leave both as they are.
      when (product.type) {
        Product.ProductType.SESL -> {
          this.setButtonLabel(product)
        }

        Product.ProductType.SEML -> this.setLocationsOnly(product)
        Product.ProductType.MEML -> this.setLocationsAndExperiences(product)
        else -> {}
      }

    } else {
      binding.peopleInfo.hide()
    }
  }

  /**
   * False only when all of these hold: personCount is null or exactly "0" (not trimmed, unlike the
   * count check above), no voucher validity, no type, no activityCount, and an empty or null
   * locationName.
   */
  private fun Product.hasPeopleContent(): Boolean {
    return !(
      (personCount == null || personCount == "0") &&
        voucherValidity == null &&
        type == null &&
        activityCount == null &&
        locationName.isNullOrEmpty()
      )
  }

  private fun onPlaceholderAction() {
    return
  }

  /**
   * Any exception from onProductChanged is caught, logged together with the product, and reported
   * in a dialog instead of being thrown.
   */
  private fun openExperiences(product: Product) {
    runCatching {
      experiencesService.onProductChanged(product)
    }.getOrElse { throwable ->
      logger.logErrorWithCause(TAG, "Error when open Experiences List for: $product", throwable)
      showDialog(
        title = StringIds.app_name,
        content = StringIds.GE002,
        positiveText = StringIds.ok,
        positiveAction = { _, _ -> },
      )
    }
  }

  /**
   * For SEML, activityCount is put into the locations label and experiences stays hidden. A null
   * count hides both views.
   */
  private fun setLocationsOnly(product: Product) {
    product.activityCount?.let { locationsCount ->
      binding.locations.show()
      binding.locations.text = getString(StringIds.locations_count_label).replaceKeyValue(
        "locationsCount",
        locationsCount.toString()
      )
      binding.experiences.hide()

    } ?: run {
      binding.locations.hide()
      binding.experiences.hide()
    }
  }

  /**
   * For SESL, locationName is shown as the text itself, with no formatting string.
   */
  private fun setButtonLabel(product: Product) {
    product.locationName?.let { locationsCount ->
      binding.locations.show()
      binding.locations.text = locationsCount
      binding.experiences.hide()

    } ?: run {
      binding.locations.hide()
      binding.experiences.hide()
    }
  }

  /**
   * For MEML, the same count label is shown and experiences is visible too, but only when
   * activityCount is present.
   */
  private fun setLocationsAndExperiences(product: Product) {
    product.activityCount?.let { locationsCount ->
      binding.locations.show()
      binding.locations.text = getString(StringIds.locations_count_label).replaceKeyValue(
        "locationsCount",
        locationsCount.toString()
      )
      binding.experiences.show()

    } ?: run {
      binding.locations.hide()
      binding.experiences.hide()
    }
  }

  private fun setProductInfo(product: Product) {
    binding.productName.text = product.name
    ProductPriceBinder.bind(
      binding = binding.productInfo,
      product = product,
      locale = languageManager.getLocaleOrDefault(),
    )
  }

  /**
   * The price is bound first, then the buttons are disabled and put into loading. The launched
   * block switches them back to buy-now and enabled.
   */
  private fun setBottomBarInfo(product: Product) {
    binding.bottomBar.setPrice(
      product = product,
      locale = languageManager.getLocaleOrDefault(),
    )
    binding.bottomBar.disableButtons()
    binding.bottomBar.showLoading()

    lifecycleScope.launch {
      binding.bottomBar.showBuyNow()
      binding.bottomBar.enableButtons()
    }

    // A click on the price button asks the view model to fetch the cart. The arguments 2000L and
    // true are passed to setPriceButton as given.
    binding.bottomBar.setPriceButton(2000L, true) {
      lifecycleScope.launch {
        viewModel.fetchCart()
      }
    }
  }

  private fun setBottomBarAndCheck(cart: Cart) {
    // first() throws NoSuchElementException on an empty items list, so this state needs a cart
    // with at least one item.
    cartService.onProductSelected(cart.items.first())
    binding.bottomBar.showBuyNow()
  }

  private fun setupListeners() {
    binding.toolbar.setNavigationOnClickListener { finish() }

    binding.mainBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
      val scrollRange = appBarLayout.totalScrollRange
      // The toolbar fades in as the app bar collapses. With a range of 300, an offset of -150
      // gives 0.5 × 255 = 127, and -300 gives 255, which also turns the main bar white. A range of
      // 0 yields alpha 0 instead of dividing by zero.
      val alpha = if (scrollRange == 0) 0 else (abs(verticalOffset.toFloat() / scrollRange) * 255).toInt()
      binding.toolbar.setBackgroundColor(Color.argb(alpha, 255, 255, 255))

      if (alpha == 255) {
        binding.mainBar.setBackgroundColor(Color.WHITE)
      } else {
        binding.mainBar.setBackgroundColor(
          ContextCompat.getColor(
            this,
            ColorResources.app_background
          )
        )
      }
    })
  }


  private fun addToCart(product: Product) {
    cartService.onProductSelected(product)
    binding.bottomBar.showBuyNow()
    binding.bottomBar.enableButtons()
  }

  /**
   * hideLoading runs first so the content views are visible before the binders fill them.
   */
  private fun renderProduct(product: Product) {
    hideLoading()
    setHeaderImages(product)
    setBottomBarInfo(product)
    bindDescriptionAndLists(product)
    setProductInfo(product)
    setPeopleInfo(product)

  }

  /**
   * Puts the bottom bar into its loading state; nothing is hidden here.
   */
  private fun hideBottomBar() {
    binding.bottomBar.showLoading()
  }

  /**
   * Refresh sets the bottom bar loading, ShareProduct shows the shimmer, NavigateBack shows the
   * error dialog, ShowReviews shows the empty state, Dismiss shows the no-payment dialog, and
   * Retry does nothing. Both checkout states render the product before handing the product, or the
   * cart's first item, to cartService.
   */
  override fun renderState(state: ActivityDetailsAction) {
    when (state) {
      is ActivityDetailsAction.OnProductWishListStateChanged -> setWishListActivated(state.isInWishList)
      is ActivityDetailsAction.Dismiss -> showNoPaymentMethodDialog()
      is ActivityDetailsAction.Refresh -> hideBottomBar()
      is ActivityDetailsAction.ShareProduct -> showLoading()
      is ActivityDetailsAction.NavigateBack -> showError()
      is ActivityDetailsAction.NavigateToCartCheckOut -> {
        renderProduct(state.product)
        setBottomBarAndCheck(state.cart)
      }

      is ActivityDetailsAction.Success -> renderProduct(state.product)
      is ActivityDetailsAction.Retry -> Unit
      is ActivityDetailsAction.ShowReviews -> showEmptyState()
      is ActivityDetailsAction.NavigateToCheckOut -> {
        renderProduct(state.product)
        addToCart(state.product)
      }
    }
  }

  private fun showNoPaymentMethodDialog() {
    showDialog(
      title = StringIds.no_payment_method_configured_title,
      content = StringIds.no_payment_method_configured,
      positiveText = StringIds.ok,
      positiveAction = { _, _ -> },
      cancelable = true,
    )
  }

  /**
   * Unlike setupWishListButton, the cross-sell flag is not checked, so the state is requested even
   * when the icon stays hidden.
   */
  private fun loadWishListState() {
    if (viewModel.isWishListEnabled()) {
      lifecycleScope.launch {
        viewModel.getIsProductInWishList()
      }
    }
  }

  companion object {
    private const val TAG = "ProductDetailsActivity"
  }

  /**
   * Tracking, listeners and wish-list setup all run before the product load is launched.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The screen is reported to tracking once it is created.
    tracker.setup(analyticsEvent)
    tracker.dispatch(this)
    setupListeners()
    setupWishListButton()
    loadWishListState()

    lifecycleScope.launch {
      viewModel.loadProduct()
    }

    // Description changes start a delayed transition on the root, so the layout changes animate.
    binding.productDescription.setAnimation {
      TransitionManager.beginDelayedTransition(binding.root)
    }
    binding.productInfo.rating.setLayoutType(RatingView.LayoutType.Medium, true, false, true)
  }

  override fun onDestroy() {
    // Adapters are detached before super.onDestroy so the views drop their references to them.
    binding.viewPager.adapter = null
    binding.whatsIncluded.adapter = null

    binding.whatNeedToKnow.adapter = null
    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()
    // Sent on every resume, so each return to this screen sends the event again.
    lifecycleScope.launch { analyticsEventHandler.sendEvent(BuyerShopActivityDetailsEvent()) }

  }

}

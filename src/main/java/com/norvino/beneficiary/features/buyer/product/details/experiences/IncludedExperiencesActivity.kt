/*
 * Shows the experiences included in a product as a paged two-column grid, with a subtitle header
 * that shows a total count, a load-state footer and a bottom bar for buying the product. onCreate
 * reads the product from the intent or from saved state, and renderState then turns each view
 * model event into a view change. The Idle event builds the adapters, sets up the bottom bar and
 * starts collecting pages, so it must come before OnToTalCountRetrieved, which writes the count
 * into the header adapter. A buy-now click goes to the view model, and the loading, checkout, cart
 * and payment events answer it.
 */
package com.norvino.beneficiary.features.buyer.product.details.experiences

import app.analytics3.AnalyticsEventHandler
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.disableButtons
import app.ui.common.enableButtons
import app.ui.common.setPrice
import app.ui.common.setPriceButton
import app.ui.common.showBuyNow
import app.ui.common.showLoading
import com.google.android.material.appbar.MaterialToolbar
import com.norvino.beneficiary.core.base.BaseStateToolbarActivity
import com.norvino.beneficiary.core.dto.ProductDTO
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.show
import app.ui.binding2.IncludedExperiencesBinding
import app.analytics.screen.BuyerShopIncludedExperiencesEvent
import experience.Experience2 as Experience
import locale2.LanguageManager
import experiences.ExperiencesAdapter
import experiences.ExperiencesFooterAdapter
import ui.productlist.adapters.SubtitleCountAdapter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ui.navigation.ProductActionListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.product2.Product
import app.bundle.addItemDecorationOnce
import resources.R
import app.analytics.AnalyticsScreen
import app.util.replaceKeyValue
import app.tracking3.TrackingScreenComponent

internal class IncludedExperiencesActivity :
  BaseStateToolbarActivity<IncludedExperiencesBinding, IncludedExperiencesViewModel, ExperiencesEvent>() {
  /**
   * Handed to the base class through the overridden viewModel getter below.
   */
  private val experiencesViewModel: IncludedExperiencesViewModel by viewModel()
  /**
   * These three adapters are created only in setupAdapters, which runs on the Idle event, so code
   * that reads them must run after that event.
   */
  private lateinit var adapter: ExperiencesAdapter
  private lateinit var headerAdapter: SubtitleCountAdapter
  private lateinit var footerAdapter: ExperiencesFooterAdapter
  override val binding: IncludedExperiencesBinding by lazy { IncludedExperiencesBinding.inflate(layoutInflater) }

  override val rootView by lazy { binding.root }

  override val toolbar: MaterialToolbar by lazy { binding.toolbar.toolbar }

  override val titleRes: Int = R.string.included_experiences_page_title

  private val productActionListener by inject<ProductActionListener>()
  private val analyticsEventHandler by inject<AnalyticsEventHandler>()
  private val languageManager by inject<LanguageManager>()


  /**
   * Set in onCreate, then used by the bottom bar, the paging call and checkout, and written back
   * out in onSaveInstanceState.
   */
  private lateinit var product: Product

  private val screen = AnalyticsScreen.SHOP_INCLUDED_EXPERIENCES

  private val analyticsScreen: AnalyticsScreen = screen

  /**
   * Uses the same screen value as the analytics fields and is handed to the tracker in onCreate.
   */
  private val trackingScreenComponent: TrackingScreenComponent = TrackingScreenComponent(screen)

  override val viewModel
    get() = experiencesViewModel

  /**
   * HideLoading has no effect here; every other event changes the views or opens a dialog.
   */
  override fun renderState(state: ExperiencesEvent) {
    when (state) {
      is ExperiencesEvent.HideLoading -> Unit
      is ExperiencesEvent.Idle -> showInitialState()
      is ExperiencesEvent.OnToTalCountRetrieved -> showContent(state.data)
      is ExperiencesEvent.GoToCheckOut -> goToCheckout(state.product)
      ExperiencesEvent.ShowPaymentUnavailable -> showPaymentUnavailable()
      ExperiencesEvent.ShowCartError -> showErrorDialog()
      ExperiencesEvent.ShowLoading -> showBottomBarLoading()
      is ExperiencesEvent.OnCreateCartSuccess -> onCartCreated()
    }
  }

  private fun showInitialState() {
    prepareView()
    showLoadingShimmer()
  }

  private fun prepareView() {
    setupAdapters()
    configureBottomBar()
    collectGoToDetailCommand()
  }

  private fun collectGoToDetailCommand() {
    // collectLatest drops the submit of an older PagingData once a newer one arrives, and
    // lifecycleScope cancels the collection when the activity is destroyed.
    lifecycleScope.launch {
      experiencesViewModel
        .getExperiencesPaged(product.id)
        .collectLatest { pagingData: PagingData<Experience> ->
          adapter.submitData(pagingData)
        }
    }
  }

  private fun showErrorDialog() {
    // Swaps the bottom bar's loading state back to the buy-now button before the dialog opens.
    binding.includedExperiencesLayout.bottomBar.showBuyNow()
    showDialog(
      title = R.string.error_title,
      content = R.string.GE001,
      positiveText = R.string.ok,
      positiveAction = { _, _ -> },
      cancelable = true,
    )
  }

  private fun onRefreshError() {
  }

  private fun showEmptyState() {
    with(binding.emptyState) {
      show()
      // Retry calls refresh, which reloads the list from its first page.
      setState(actionLabel = R.string.retry, onActionLaunch = {
        adapter.refresh()
      })
    }
    binding.loadingShimmer.root.run {
      hide()
      // Stops the shimmer animation as well as hiding it, so it does not keep running while out of
      // sight.
      stopShimmer()
    }
  }

  /**
   * This is the view state from Idle until the total count arrives.
   */
  private fun showLoadingShimmer() {
    binding.loadingShimmer.root.run {
      show()
      startShimmer()
    }
    binding.emptyState.hide()
    binding.includedExperiencesLayout.root.hide()
  }

  private fun showContent(data: Int) {
    binding.includedExperiencesLayout.root.show()
    binding.emptyState.hide()
    binding.loadingShimmer.root.run {
      hide()
      stopShimmer()
    }
    if (::headerAdapter.isInitialized) {
      // Replaces the "totalGiftBoxes" key in the string with the count, so a count of 12 puts "12"
      // into the subtitle.
      headerAdapter.updateCount(
        getString(R.string.total_gift_boxes_string).replaceKeyValue(
          "totalGiftBoxes",
          data.toString()
        )
      )
    } else {
      // Reached when the count comes before Idle has created the header adapter; the error is
      // logged and the view goes on without a crash.
      logger.logError("IncludedExperienceActivity", UninitializedPropertyAccessException())
    }
  }


  private fun showBottomBarLoading() {
    binding.includedExperiencesLayout.bottomBar.showLoading()
  }

  override fun onToolbarNavigationClick() {
    onBackPressed()
  }

  private fun configureBottomBar() {
    with(binding.includedExperiencesLayout.bottomBar) {
      // The price is formatted with the app's locale, or its default.
      setPrice(product, languageManager.getLocaleOrDefault())
      showBuyNow()
      enableButtons()
      setPriceButton(2000L, false) {
        experiencesViewModel.onBuyNowClicked(product)
      }
    }
  }

  private fun setupGridLayout() {
    binding.includedExperiencesLayout.experiencesList.layoutManager =
      GridLayoutManager(this, 2).apply {
        spanSizeLookup =
          object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
              // Items of view types 111 and 333 span the full row
              return when (viewTypeAt(position)) {
                111, 333 -> 2
                else -> 1
              }
            }
          }
      }
  }

  // The view type of a position of the list (header, items, footer) in the adapter that shows it.
  private fun viewTypeAt(position: Int): Int {
    var local = position
    // Walks the adapters in the same order the ConcatAdapter uses. With 1 header item, 10 items
    // and 1 footer item, position 11 gives 11-1=10, then 10-10=0, so the footer's type at 0 is
    // returned. Positions past the end give INVALID_TYPE.
    listOf(headerAdapter, adapter, footerAdapter).forEach {
      if (local < it.itemCount) return it.getItemViewType(local)
      local -= it.itemCount
    }
    return RecyclerView.INVALID_TYPE
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The screen is reported to tracking once it is created.
    tracker.setup(trackingScreenComponent)
    tracker.dispatch(this)

    // The DTO is stored in a nested Bundle, and both the outer and inner entries use EXTRA_PRODUCT
    // as their key. API 33 and above use the typed getParcelable.
    val productExtra = intent.extras?.getBundle(EXTRA_PRODUCT)
    val productFromIntent =
      productExtra?.let {
        if (Build.VERSION.SDK_INT >= 33) {
          it.getParcelable(EXTRA_PRODUCT, ProductDTO::class.java)
        } else {
          it.getParcelable<ProductDTO>(EXTRA_PRODUCT)
        }
      }?.toDomainProduct()
    val productFromBundle = savedInstanceState?.getBundle(EXTRA_PRODUCT)
      ?.let {
        if (Build.VERSION.SDK_INT >= 33) {
          it.getParcelable(EXTRA_PRODUCT, ProductDTO::class.java)
        } else {
          it.getParcelable<ProductDTO>(EXTRA_PRODUCT)
        }
      }?.toDomainProduct()

    (productFromIntent ?: productFromBundle)?.let {
      product = it
    }

    lifecycleScope.launch {
      analyticsEventHandler.sendEvent(BuyerShopIncludedExperiencesEvent())
    }
  }

  private fun setupAdapters() {
    setupGridLayout()

    binding.includedExperiencesLayout.apply {
      // Each call makes new adapters that replace the earlier ones.
      adapter = ExperiencesAdapter()
      footerAdapter = ExperiencesFooterAdapter()
      headerAdapter =
        SubtitleCountAdapter(getString(R.string.included_experiences_page_subtitle))
      experiencesList.addItemDecorationOnce(ExperiencesItemDecoration())
      // Paging wraps the header, the items and the footer, in that order, into one ConcatAdapter
      // and sends the load states to the header and footer.
      experiencesList.adapter = adapter.withLoadStateHeaderAndFooter(
        header = headerAdapter,
        footer = footerAdapter
      )
      // An error on refresh or while appending a page shows the empty state with a retry.
      adapter.addLoadStateListener { loadState ->
        when {
          loadState.refresh is LoadState.Error -> showEmptyState()
          loadState.append is LoadState.Error -> showEmptyState()
        }
      }
    }
  }

  /**
   * Adds a 4-pixel bottom gap under every item, and a right gap only for view type 222. It is an
   * inner class so that it can use the activity's viewTypeAt.
   */
  inner class ExperiencesItemDecoration(
    private val space: Int = 4
  ) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
    ) {
      outRect.bottom = space

      // The position is looked up in the adapter that shows it, as the concat adapter set on the
      // list numbers view types of its own.
      val position = parent.getChildAdapterPosition(view)
      val viewType = viewTypeAt(position)
      if (viewType == 222) {
        outRect.right = space
      }
    }
  }

  private fun goToCheckout(product: Product) {
    // Hands the product on for checkout, then brings the bottom bar back from loading to an
    // enabled buy-now state.
    productActionListener.onProductSelected(product)
    binding.includedExperiencesLayout.bottomBar.run {
      showBuyNow()
      enableButtons()
    }
  }

  private fun showPaymentUnavailable() {
    // Keeps the buttons disabled so that buy now cannot be pressed again while no payment method
    // is set up.
    binding.includedExperiencesLayout.bottomBar.disableButtons()
    showDialog(
      title = R.string.no_payment_method_configured_title,
      content = R.string.no_payment_method_configured,
      positiveText = R.string.ok,
      positiveAction = { _, _ -> },
      cancelable = true,
    )
  }

  private fun onCartCreated() {
    // Does the same as goToCheckout, using the product field in place of a product taken from the
    // event.
    productActionListener.onProductSelected(product)
    binding.includedExperiencesLayout.bottomBar.run {
      showBuyNow()
      enableButtons()
    }
  }

  companion object {
    /**
     * Used as the key for both the outer and inner bundle entries, in the intent and in the saved
     * state.
     */
    private const val EXTRA_PRODUCT = "IncludedExperiencesActivity.product"
  }

  override fun onDestroy() {
    // Detaches the adapter before destruction so the list no longer holds the adapters.
    binding.includedExperiencesLayout.experiencesList.adapter = null
    super.onDestroy()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    val bundle = Bundle()
    // Stores the product as a DTO in the nested-bundle layout that onCreate reads back.
    bundle.putParcelable(EXTRA_PRODUCT, ProductDTO.fromDomainProduct(product))
    outState.putBundle(EXTRA_PRODUCT, bundle)
    super.onSaveInstanceState(outState)
  }
}

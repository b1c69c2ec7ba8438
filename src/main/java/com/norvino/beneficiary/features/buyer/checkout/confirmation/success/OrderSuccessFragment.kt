/*
 * Shows the order confirmation screen inside an OrderResultActivity, reading the order summary
 * from that activity and reacting to OrderSuccessAction states from the view model. A Loading
 * state copies the customer email into the view model and hands it the summary through
 * onSummaryLoaded. The OnOrderRecipeCreated state reports the order to three analytics
 * collaborators and then fills a sticky-header recipe list. Failure and Success each open a tab
 * and finish the activity. The same cached summary also feeds the screen-tracking component and
 * the event sent on each resume.
 */
package com.norvino.beneficiary.features.buyer.checkout.confirmation.success

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import analytics3.BookingScreenEvent
import app.analytics.AnalyticsParameter
import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEventHandler
import app.analytics3.AnalyticsEvent.ValueFormatter as AnalyticsValueFormatter
import app.bundle.addItemDecorationOnce
import app.checkout.summary.SummaryAdapter as BaseSummaryAdapter
import app.tracking3.ExtendedTrackingScreenObserver
import app.tracking3.TrackingController
import app.navigation.tabs.TabType
import app.tracking3.TrackingScreenComponent
import app.tracking4.OrderConfirmationAction
import app.ui.binding2.OrderConfirmationBinding
import app.ui.binding2.RecipeHeaderCardSummaryBinding
import app.ui.sdp.SdpDimens
import app.util.ImageUrlBuilder
import app.widgets.bindRecyclerAdapter
import com.google.android.material.imageview.ShapeableImageView
import com.norvino.beneficiary.core.base.BaseViewBindingFragment
import com.norvino.beneficiary.core.utils.GlideImageLoader
import com.norvino.beneficiary.core.utils.createPlaceholderForView
import com.norvino.beneficiary.core.view.stickyheaders.StickyLayoutManager
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import com.norvino.beneficiary.features.buyer.checkout.confirmation.OrderResultActivity
import com.norvino.beneficiary.features.buyer.checkout.summary.SummaryItems.SummaryItem
import kotlinx.coroutines.launch
import stickyheader.ItemsProvider
import locale2.LanguageManager
import java.util.Locale
import ui.navigation.NavigationListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderSuccessFragment :
    BaseViewBindingFragment<OrderConfirmationBinding, OrderSuccessAction>() {
    override val analyticsScreen: AnalyticsScreen = AnalyticsScreen.SHOP_ORDER_CONFIRMED
    override val viewModel: OrderSuccessViewModel by viewModel()

    /**
     * Lazy, so the activity is read once on first access, and that access must come after attach.
     * Under any other host activity this stays null, and every order step guarded by
     * orderState?.let is skipped.
     */
    private val resultActivity by lazy { activity as? OrderResultActivity }

    /**
     * The summary reference is cached at first read, so a later reassignment of summary on the
     * activity is not seen here.
     */
    private val orderState by lazy { resultActivity?.summary }

    private val storeHolder: LanguageManager by inject()
    private val imageUrlBuilder: ImageUrlBuilder by inject()

    private val navigator: NavigationListener by inject()
    private val checkoutUseCase: AnalyticsEventHandler by inject()
    private val deepLinkHandler: ExtendedTrackingScreenObserver by inject()
    private val analytics: TrackingController by inject()

    /**
     * Only OnOrderRecipeCreated produces a tracking component. An order number of "A1" gives extra
     * parameters {ORDER_ID: "A1"}, and a null order number gives an empty map.
     */
    override fun mapState(
        state: OrderSuccessAction,
    ): TrackingScreenComponent? {
        return when (state) {
            is OrderSuccessAction.OnOrderRecipeCreated -> {
                TrackingScreenComponent(
                    screen = AnalyticsScreen.SHOP_ORDER_CONFIRMED,
                    extraParameters = orderState?.orderNumber
                        ?.let { mapOf(AnalyticsParameter.ORDER_ID to it) }
                        .orEmpty(),
                )
            }
            else -> null
        }
    }

    override fun onResume() {
        super.onResume()
        // The coroutine is started on each resume, so returning to this screen sends another shown
        // event; orderId is null when there is no summary.
        lifecycleScope.launch {
            checkoutUseCase.sendEvent(
                BookingScreenEvent.OrderScreenShownEvent(
                    orderId = orderState?.orderNumber,
                ),
            )
        }
    }

    override fun renderState(state: OrderSuccessAction) {
        when (state) {
            is OrderSuccessAction.Loading -> {
                // Sets the email before passing the summary on; with no summary neither step runs.
                notifyOrderId()
                orderState?.let(viewModel::onSummaryLoaded)
            }
            is OrderSuccessAction.OnOrderRecipeCreated -> {
                orderState?.let {
                    // A missing total cost becomes a default PriceLegacy() for the observer and
                    // the tracking action, while the event sent below gets null from toMoney in
                    // that case.
                    deepLinkHandler.onPriceSelected(it.totalCost ?: PriceLegacy(), it.orderNumber)
                    analytics.track(
                        OrderConfirmationAction(
                            orderId = it.orderNumber,
                            orderValue = it.totalCost ?: PriceLegacy(),
                            orderType = "Standard Order",
                            orderPayment = it.paymentMethod,
                            orderCustomerId = it.customerId,
                        ),
                    )
                    // orderState here is the same cached object as it, so both give the same order
                    // number.
                    lifecycleScope.launch {
                        checkoutUseCase.sendEvent(
                            BookingScreenEvent.OrderConfirmedEvent(
                                orderId = orderState?.orderNumber,
                                orderValue = it.totalCost?.toMoney(),
                                orderType = AnalyticsValueFormatter.OrderType.STANDARD,
                                orderPayment = it.paymentMethod,
                                orderCustomerId = it.customerId,
                            )
                        )
                    }
                }
                // The tracking above runs each time this state is rendered, not once per order.
                renderRecipeList(state)
            }
            is OrderSuccessAction.Failure -> {
                // Without the cross-sell flag the shop tab is opened and this activity closed.
                navigator.navigate(TabType.TabThree)
                activity?.finish()
            }
            OrderSuccessAction.Success -> {
                // A cross-sell purchase goes back to the bookings tab and closes this activity.
                navigator.navigate(TabType.TabFour)
                activity?.finish()
            }
        }
    }

    /**
     * Leaves the view model's email unchanged when the summary or its customer details are
     * missing.
     */
    private fun notifyOrderId() {
        orderState?.customerDetailsInfo?.let { viewModel.email = it.email }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): OrderConfirmationBinding {
        return OrderConfirmationBinding.inflate(inflater, container, true)
    }

    private fun renderRecipeList(state: OrderSuccessAction.OnOrderRecipeCreated) {
        // Without a selected locale the list is left untouched, with no adapter or layout manager
        // set.
        val localeCode = storeHolder.getSelectedLocale() ?: return
        // Each call builds a new adapter and layout manager. The layout manager is given the
        // adapter because, as an ItemsProvider, it exposes the list the sticky headers are found
        // in.
        binding?.recipeList?.apply {
            val adapter = SummaryAdapter(localeCode)
            binding?.recipeList?.layoutManager =
                StickyLayoutManager(requireContext(), adapter, isHeaderElevated = false)
            adapter.submitList(state.recipeItems)
            binding?.recipeList?.addItemDecorationOnce(TopSpacingDecoration())
            bindRecyclerAdapter(this, adapter)
        }
    }

    inner class TopSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            // The child's adapter position is mapped to its view type, with -1 standing for no
            // position. For example, a child at position 3 whose type is 999 gets a 10sdp gap
            // converted to pixels, while -1 matches no case and falls to 0.
            val viewType = parent.getChildAdapterPosition(view).takeIf { it != RecyclerView.NO_POSITION }
                ?.let { parent.adapter?.getItemViewType(it) } ?: -1
            val topPadding = when (viewType) {
                // These view types get a top gap of 10sdp; every other type, and a detached view
                // (position NO_POSITION, not asked of the adapter), gets none.
                999, 666, 222, 111, 333 -> {
                    context?.resources?.getDimensionPixelOffset(SdpDimens._10sdp)
                }
                else -> 0
            }
            // If the fragment has no context the offset is null, which also becomes 0.
            outRect.top = topPadding ?: 0
        }
    }

    /**
     * Adds the header card view type on top of the base adapter; every other type is created and
     * bound by the base class.
     */
    internal inner class SummaryAdapter(locale: Locale) :
        BaseSummaryAdapter(locale, imageUrlBuilder), ItemsProvider {

        /**
         * Returns the same list and positions the adapter binds from, so sticky headers line up
         * with bound rows.
         */
        override fun getItems(): List<*> {
            return currentList
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int,
        ) {
            // The cast requires the item at a HeaderViewHolder's position to be a HeaderCard; any
            // other item throws ClassCastException.
            when (holder) {
                is HeaderViewHolder -> holder.bind(currentList[position] as SummaryItem.HeaderCard)
                else -> super.onBindViewHolder(holder, position)
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder {
            // The fragment's layoutInflater is used, and false leaves attaching the card to the
            // RecyclerView.
            return when (viewType) {
                // View type of the recipe header card
                777 -> HeaderViewHolder(
                    RecipeHeaderCardSummaryBinding.inflate(
                        layoutInflater,
                        parent,
                        false,
                    ),
                )
                else -> super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    inner class HeaderViewHolder(
        private val binding: RecipeHeaderCardSummaryBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Product name and method title are set at once, while the image waits for layout.
         */
        fun bind(model: SummaryItem.HeaderCard) {
            with(binding) {
                recipeHeaderTitle.text = model.product.name
                recipeHeaderSubTitle.text = model.method.title
                // doOnLayout runs now if the view is already laid out, otherwise after its next
                // layout, so the placeholder is built from the measured view. The cast requires
                // the header image in this layout to be a ShapeableImageView.
                recipeHeaderImage.doOnLayout {
                    // A null or empty list yields no image.
                    GlideImageLoader.showImageDrawable(
                        model.product.orderedImages?.firstOrNull(),
                        it as ShapeableImageView,
                        it.createPlaceholderForView(),
                    )
                }
            }
        }
    }
}

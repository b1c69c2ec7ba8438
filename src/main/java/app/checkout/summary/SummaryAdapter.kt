/*
 * Drives a RecyclerView checkout summary from a list of SummaryItem values, mapping each item
 * subtype to a numeric view type, a binding and a view holder. Callers register listeners and a
 * total-cost provider, then call the public update methods. These methods locate the promo code
 * row (a Separator or PromoCodeInfo) and the TotalPrice row in the current list, replace them with
 * newly built items, and notify those positions, usually with a PromoPayload. The payload overload
 * of onBindViewHolder turns those payloads into partial updates on PromoCodeViewHolder or
 * TotalViewHolder. The input row's enabled flag and typed text live in adapter fields, so a newly
 * bound input holder can restore them.
 */
package app.checkout.summary

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.order.PromoCodeInfo as PromoCodeInfo2
import app.ui.binding2.IncludeExperiencesBinding
import app.ui.binding2.OrderInfoBinding
import app.ui.binding2.PromoCodeInfoBinding
import app.ui.binding2.PromoCodeInputBinding
import app.ui.binding2.RecipeHeaderCardBinding
import app.ui.binding2.RecipeHeaderLabelBinding
import app.ui.binding2.RecipeTermsConditionsBinding
import app.ui.binding2.SuccessHeaderBinding
import app.ui.binding2.SummaryItemBinding
import app.ui.binding2.SummaryRecipeBinding
import app.ui.binding2.SummaryTotalBinding
import app.util.ImageUrlBuilder
import checkout.summary.view.AddressViewHolder
import checkout.summary.view.BillingDetailsViewHolder
import checkout.summary.view.ConfirmationViewHolder
import checkout.summary.view.DiscountViewHolder
import checkout.summary.view.DividerViewHolder
import checkout.summary.view.OrderNumberViewHolder
import checkout.summary.view.PriceSummaryViewHolder
import checkout.summary.view.ProductDetailsViewHolder
import checkout.summary.view.PromoCodeViewHolder
import checkout.summary.view.RecipeHeaderViewHolder
import checkout.summary.view.ResourceTextViewHolder
import checkout.summary.view.SummaryItemViewHolder
import checkout.summary.view.TotalViewHolder
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import com.norvino.beneficiary.features.buyer.checkout.summary.SummaryItems.SummaryItem
import com.norvino.beneficiary.features.buyer.checkout.summary.createPriceLine
import com.norvino.beneficiary.features.buyer.checkout.summary.createPromoCodeInfo
import com.norvino.beneficiary.features.buyer.checkout.summary.createTotalPrice
import java.math.BigDecimal
import java.util.Locale

/**
 * The summary list has one row per SummaryItem item. Promo code and total rows are edited in
 * place by copying currentList, replacing a single entry, submitting the copy and then notifying
 * that position.
 */
internal open class SummaryAdapter(
    private val locale: Locale,
    private val imageUtils: ImageUrlBuilder
) : ListAdapter<SummaryItem,
        RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Receives the code entered in the promo input row; the input row is bound in onBindViewHolder
     * only while this listener is set.
     */
    private var promoCodeInputListener: ((String) -> Unit)? = null
    /**
     * Invoked from removePromoCode, which runs when a DiscountViewHolder reports removal.
     */
    private var promoCodeRemovedListener: (() -> Unit)? = null
    /**
     * Asked by removePromoCode for the total to show once a promo code is gone; a null provider or
     * a null result leaves the total row untouched.
     */
    private var totalCostProvider: (() -> PriceLegacy?)? = null
    /**
     * Written by the PromoCodeViewHolder callback and replayed through setEditMode when the input
     * row is bound again.
     */
    private var promoCodeEnabled: Boolean = false
    /**
     * Last text reported by the input row's inputListener, passed back to setEditMode together
     * with promoCodeEnabled.
     */
    private var promoCodeText: String? = null

    /**
     * Turns the applied-promo row back into the input row. For example, with PromoCodeInfo at 5
     * and TotalPrice at 8, position 5 becomes Separator and position 8 becomes
     * createTotalPrice(cost). Both positions are notified before the copy is submitted.
     */
    private fun removePromoCode() {
        // Edits go into a copy because ListAdapter only sees a new list through submitList.
        val currentList = currentList.toMutableList()
        val indexOfPromoCodeInfo =
            this.currentList.indexOfFirst { it is SummaryItem.PromoCodeInfo }
        if (indexOfPromoCodeInfo != -1) {
            // Separator items are the ones rendered as the promo code input (view type 1222), so
            // this swap brings the input field back.
            currentList[indexOfPromoCodeInfo] = SummaryItem.Separator
            promoCodeRemovedListener?.invoke()
            notifyItemChanged(indexOfPromoCodeInfo)
        }
        // The total is recomputed only when the provider returns a non-null price.
        totalCostProvider?.invoke()?.let { totalCost ->
            val indexOfTotalPrice =
                this.currentList.indexOfFirst { it is SummaryItem.TotalPrice }
            if (indexOfTotalPrice != -1) {
                currentList[indexOfTotalPrice] = createTotalPrice(totalCost)
            }
            notifyItemChanged(indexOfTotalPrice)
        }
        // Submitted even when neither row was found, in which case the copy equals the current
        // list.
        submitList(currentList)
    }

    /**
     * Subtotal and RecipeItem share 444. onCreateViewHolder has no 444 case, so both reach its
     * else branch and get a PriceSummaryViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        when (getItem(position)) {
            is SummaryItem.BillingDetails -> {
                return 222
            }
            is SummaryItem.ShippingDetails -> {
                return 111
            }
            is SummaryItem.OrderInfo -> {
                return 333
            }
            is SummaryItem.PromoCodeInfo -> {
                return 555
            }
            is SummaryItem.Subtotal,
            is SummaryItem.RecipeItem -> {
                return 444
            }
            is SummaryItem.TotalPrice -> {
                return 666
            }
            is SummaryItem.HeaderCard -> {
                return 777
            }
            is SummaryItem.IncludedExperiences -> {
                return 999
            }
            is SummaryItem.HeaderLabel -> {
                return 888
            }
            is SummaryItem.Separator -> {
                return 1222
            }
            is SummaryItem.SuccessHeader -> {
                return 1333
            }
            // Matched by identity rather than by type, because Spacer is an object.
            SummaryItem.Spacer -> {
                return 1111
            }
        }
    }

    /**
     * Setting this is what lets onBindViewHolder bind the promo input row at all.
     */
    fun setOnPromoCodeInputListener(promoCodeInputListener: (String) -> Unit) {
        this.promoCodeInputListener = promoCodeInputListener
    }

    fun setOnPromoCodeRemovedListener(listener: () -> Unit) {
        promoCodeRemovedListener = listener
    }

    fun setTotalCostProvider(listener: () -> PriceLegacy?) {
        totalCostProvider = listener
    }

    /**
     * Swaps the first TotalPrice row for one built from newTotalCost. The payload lets the
     * TotalViewHolder call showTotal instead of doing a full bind; without a TotalPrice row this
     * does nothing.
     */
    fun updateTotalCost(newTotalCost: PriceLegacy) {
        val currentList = currentList.toMutableList()
        val currentPositionTotalPriceLine =
            currentList.indexOfFirst { it is SummaryItem.TotalPrice }
        if (currentPositionTotalPriceLine != -1) {
            currentList[currentPositionTotalPriceLine] = createTotalPrice(newTotalCost)
            submitList(currentList)
            notifyItemChanged(
                currentPositionTotalPriceLine,
                PromoPayload.UpdatedTotalPrice(newTotalCost)
            )
        }
    }

    /**
     * Targets the first Separator because that row hosts the PromoCodeViewHolder. A null errorMsg
     * is passed through to showError unchanged, and the list itself is not modified.
     */
    fun showPromoCodeError(@StringRes errorMsg: Int?) {
        val indexOfPromoCodeInput =
            currentList.indexOfFirst { it is SummaryItem.Separator }
        if (indexOfPromoCodeInput != -1) {
            notifyItemChanged(indexOfPromoCodeInput, PromoPayload.InvalidPromoCode(errorMsg))
        }
    }

    // Applies a partial update when a payload is given, otherwise binds the item fully
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the first payload is read. Anything that is not a PromoPayload, including an empty
        // payload list, leads to the full bind in the else branch. If the holder at the position
        // is not of the expected class, the safe cast yields null and nothing is redrawn.
        val payload = payloads.firstOrNull() as? PromoPayload
        when (payload) {
            is PromoPayload.InvalidPromoCode -> {
                (holder as? PromoCodeViewHolder)?.showError(payload.errorRes)
            }
            is PromoPayload.ValidPromoCodeM1 -> {
                (holder as? PromoCodeViewHolder)?.bindDiscount(
                    payload.info.totalDiscount,
                    locale
                )
            }
            is PromoPayload.Unchanged -> {
                (holder as? PromoCodeViewHolder)?.bindDiscount(
                    null,
                    locale
                )
            }
            is PromoPayload.UpdatedTotalPrice -> {
                (holder as? TotalViewHolder)?.showTotal(payload.price)
            }
            else -> onBindViewHolder(holder, position)
        }
    }

    /**
     * Each case pairs one view type from getItemViewType with a binding and holder; 222 and 111
     * both inflate SummaryRecipeBinding but wrap it in different holders.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            222 -> {
                val binding = SummaryRecipeBinding.inflate(inflater, parent, false)
                BillingDetailsViewHolder(binding)
            }
            111 -> {
                val binding = SummaryRecipeBinding.inflate(inflater, parent, false)
                AddressViewHolder(binding)
            }
            333 -> {
                val binding = OrderInfoBinding.inflate(inflater, parent, false)
                OrderNumberViewHolder(binding)
            }
            555 -> {
                val binding = PromoCodeInfoBinding.inflate(inflater, parent, false)
                // The lambda closes over the adapter, so a remove action inside the discount row
                // rewrites this adapter's list.
                DiscountViewHolder(binding) {
                    removePromoCode()
                }
            }
            666 -> {
                val binding = SummaryTotalBinding.inflate(inflater, parent, false)
                TotalViewHolder(binding, locale)
            }
            777 -> {
                val binding = RecipeHeaderCardBinding.inflate(inflater, parent, false)
                RecipeHeaderViewHolder(binding, imageUtils)
            }
            888 -> {
                val binding = RecipeHeaderLabelBinding.inflate(inflater, parent, false)
                ResourceTextViewHolder(binding)
            }
            999 -> {
                val binding = IncludeExperiencesBinding.inflate(inflater, parent, false)
                ProductDetailsViewHolder(binding)
            }
            1111 -> {
                val binding = RecipeTermsConditionsBinding.inflate(inflater, parent, false)
                DividerViewHolder(binding)
            }
            1222 -> {
                val binding = PromoCodeInputBinding.inflate(inflater, parent, false)
                // The enabled callback and inputListener store the row's state in adapter fields
                // rather than in the holder, so the state outlives any one holder instance.
                val holder = PromoCodeViewHolder(binding) { enabled ->
                    promoCodeEnabled = enabled
                }
                holder.apply {
                    inputListener = {
                        promoCodeText = it
                    }
                }
            }
            1333 -> {
                val binding = SuccessHeaderBinding.inflate(inflater, parent, false)
                ConfirmationViewHolder(binding)
            }
            else -> {
                val binding = SummaryItemBinding.inflate(inflater, parent, false)
                PriceSummaryViewHolder(binding)
            }
        }
    }

    /**
     * Replaces the promo row, whether it is still the input Separator or already a PromoCodeInfo,
     * with a PromoCodeInfo for code. The Unchanged payload makes a PromoCodeViewHolder at that
     * position show no discount; the total is not touched.
     */
    fun applyPromoCodeInfo(code: String, legacy: PriceLegacy? = null) {
        val currentList = currentList.toMutableList()
        val indexOfPromoCodeInput = currentList.indexOfFirst {
            it is SummaryItem.Separator ||
                    it is SummaryItem.PromoCodeInfo
        }
        if (indexOfPromoCodeInput != -1) {
            currentList[indexOfPromoCodeInput] = createPromoCodeInfo(
                PromoCodeInfo2(code, legacy),
                true
            )
            submitList(currentList)
            notifyItemChanged(indexOfPromoCodeInput, PromoPayload.Unchanged)
        }
    }

    /**
     * Unlike applyPromoCodeInfo, this also rewrites the total and submits the copy even when
     * neither row exists. Each found row is then notified with its own payload: ValidPromoCodeM1
     * shows the discount and UpdatedTotalPrice shows the new total.
     */
    fun updatePromoCodeInfo(promoCodeInfo: PromoCodeInfo2, newTotalPrice: PriceLegacy) {
        val currentList = currentList.toMutableList()
        val indexOfPromoCodeInput = currentList.indexOfFirst {
            it is SummaryItem.Separator ||
                    it is SummaryItem.PromoCodeInfo
        }
        val indexOfTotalPrice = currentList.indexOfFirst {
            it is SummaryItem.TotalPrice
        }
        if (indexOfPromoCodeInput != -1) {
            currentList[indexOfPromoCodeInput] = createPromoCodeInfo(promoCodeInfo, true)
        }
        if (indexOfTotalPrice != -1) {
            currentList[indexOfTotalPrice] = createTotalPrice(newTotalPrice)
        }
        submitList(currentList)

        if (indexOfPromoCodeInput != -1) {
            notifyItemChanged(
                indexOfPromoCodeInput,
                PromoPayload.ValidPromoCodeM1(promoCodeInfo)
            )
        }
        if (indexOfTotalPrice != -1) {
            notifyItemChanged(indexOfTotalPrice, PromoPayload.UpdatedTotalPrice(newTotalPrice))
        }
    }

    /**
     * A pool limit of 0 for view type 1222 means promo input holders are discarded rather than
     * kept for reuse by other positions.
     */
    fun disableInputViewRecycling(view: RecyclerView?) {
        view?.recycledViewPool?.setMaxRecycledViews(1222, 0)
    }

    /**
     * Combines applyPromoCodeInfo and a total update in one submit, which happens only if at least
     * one row was found. The total row is notified without a payload, so it gets a full bind
     * through bind(TotalPrice).
     */
    fun applyPromoCodeAndTotal(code: String, legacy: PriceLegacy?, newTotalCost: PriceLegacy) {
        val currentList = currentList.toMutableList()
        val indexOfPromoCodeInput = currentList.indexOfFirst {
            it is SummaryItem.Separator ||
                    it is SummaryItem.PromoCodeInfo
        }
        if (indexOfPromoCodeInput != -1) {
            currentList[indexOfPromoCodeInput] = createPromoCodeInfo(
                PromoCodeInfo2(
                    code,
                    legacy
                ), true
            )
        }
        val indexOfPriceLine = currentList.indexOfFirst {
            it is SummaryItem.TotalPrice
        }
        if (indexOfPriceLine != -1) {
            currentList[indexOfPriceLine] = createTotalPrice(newTotalCost)
        }
        if (indexOfPromoCodeInput != -1 || indexOfPriceLine != -1) {
            submitList(currentList)
        }
        if (indexOfPromoCodeInput != -1) {
            notifyItemChanged(indexOfPromoCodeInput, PromoPayload.Unchanged)
        }
        if (indexOfPriceLine != -1) {
            notifyItemChanged(indexOfPriceLine)
        }
    }

    /**
     * Rebuilds the first RecipeItem as a price line from the given strings. For example, fee
     * "4.50" with currency "EUR" becomes PriceLegacy(4.50, EUR). BigDecimal(fee) throws
     * NumberFormatException for text that is not a decimal number.
     */
    fun updateFeeRow(title: String, subTitle: String, fee: String, currencyCode: String) {
        val currentList = currentList.toMutableList()
        val indexPriceLine = currentList.indexOfFirst {
            it is SummaryItem.RecipeItem
        }
        if (indexPriceLine != -1) {
            val recipeHeaderIndex = currentList.indexOfFirst {
                it is SummaryItem.HeaderCard
            }
            // The e-voucher flag comes from the first HeaderCard's method and defaults to false
            // when there is no header card.
            val isEvoucher = if (recipeHeaderIndex != -1) {
                (this.currentList[recipeHeaderIndex] as SummaryItem.HeaderCard).method.isEVoucher()
            } else {
                false
            }
            val delivery = createPriceLine(
                title,
                subTitle,
                PriceLegacy(BigDecimal(fee), currencyCode),
                isEvoucher
            )
            currentList[indexPriceLine] = delivery
            submitList(currentList)
            notifyItemChanged(indexPriceLine)
        }
    }

    /**
     * Each holder class is matched to the item subtype its view type came from. The casts hold
     * because getItemViewType and onCreateViewHolder assign holder classes by item subtype.
     * PriceSummaryViewHolder receives the item uncast because Subtotal, RecipeItem and any
     * unmatched view type all reach it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = getItem(position)
        when (holder) {
            is BillingDetailsViewHolder -> {
                val billingItem = model as SummaryItem.BillingDetails
                holder.bind(billingItem)
            }
            is OrderNumberViewHolder -> {
                val orderItem = model as SummaryItem.OrderInfo
                holder.bind(orderItem)
            }
            is DiscountViewHolder -> {
                val orderItem = model as SummaryItem.PromoCodeInfo
                holder.bind(orderItem, locale)
            }
            is AddressViewHolder -> {
                val addressItem = model as SummaryItem.ShippingDetails
                holder.bind(addressItem)
            }
            is TotalViewHolder -> {
                val totalItem = model as SummaryItem.TotalPrice
                holder.bind(totalItem)
            }
            is PriceSummaryViewHolder -> {
                holder.bind(model, locale)
            }
            is RecipeHeaderViewHolder -> {
                val headerItem = model as SummaryItem.HeaderCard
                holder.bind(headerItem)
            }
            is ResourceTextViewHolder -> {
                val labelItem = model as SummaryItem.HeaderLabel
                holder.bind(labelItem)
            }
            is ProductDetailsViewHolder -> {
                val rvItem = model as SummaryItem.IncludedExperiences
                holder.bind(rvItem)
            }
            is PromoCodeViewHolder -> {
                // Without an input listener, the promo input holder is left as created and gets no
                // edit state or apply action.
                promoCodeInputListener?.let { listener ->
                    holder.apply {
                        setEditMode(promoCodeEnabled, promoCodeText)
                        setOnApplyListener(listener)
                    }
                }
            }
            is ConfirmationViewHolder -> {
                val successHeader = model as SummaryItem.SuccessHeader
                holder.bind(successHeader)
            }
        }
    }

    companion object {
        /**
         * Both checks use equality, so an item replaced with a different value counts as a
         * different item. DiffUtil then reports a removal and an insertion at that spot rather
         * than a change.
         */
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SummaryItem>() {

            override fun areItemsTheSame(
                oldItem: SummaryItem,
                newItem: SummaryItem
            ) = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: SummaryItem,
                newItem: SummaryItem
            ) =
                oldItem == newItem
        }
    }

    /**
     * Partial-update messages passed through notifyItemChanged and read by the payload overload of
     * onBindViewHolder; Unchanged carries no data and makes a PromoCodeViewHolder show no
     * discount.
     */
    sealed class PromoPayload {
        data class InvalidPromoCode(val errorRes: Int?) : PromoPayload()

        data class UpdatedTotalPrice(val price: PriceLegacy) : PromoPayload()

        object Unchanged : PromoPayload()

        data class ValidPromoCodeM1(val info: PromoCodeInfo2) : PromoPayload()
    }
}

/*
 * Holds one wish-list row and fills it from a Product: image, title, price, click handlers, corner
 * buttons, and either an error tag or a price shimmer, chosen by status. bind must run before
 * product is read. The image is loaded immediately if the view is already laid out; otherwise a
 * one-shot layout listener loads it after the next layout. Every click is forwarded to the shared
 * ItemClickListeners with the bound product.
 */
package productlist

import wishlist.ItemClickListeners
import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources2.StringIds
import app.ui.binding2.WishListProductItemBinding
import com.norvino.beneficiary.core.utils.GlideImageLoader
import com.norvino.beneficiary.core.utils.createPlaceholderForView
import com.norvino.beneficiary.core.utils.hide
import com.norvino.beneficiary.core.utils.setCornerRadius
import com.norvino.beneficiary.core.utils.setGoneUnlessVisible
import com.norvino.beneficiary.core.utils.show
import billing.products.ItemStatus
import billing.products.Product
import java.util.Locale
import productprice.ProductPriceBinder

class ProductViewHolder(
    private val binding: WishListProductItemBinding,
    private val selectedLocale: Locale,
    private val itemClickListeners: ItemClickListeners
): RecyclerView.ViewHolder(binding.root) {

    private val ctx: Context
        get() = binding.root.context

    /**
     * lateinit, so reading it before the first bind throws UninitializedPropertyAccessException.
     */
    lateinit var product: Product

    fun bind(product: Product) {
        this.product = product

        // Listeners are set again on every bind and capture that bind's product, so a recycled
        // holder reports its current item.
        binding.root.setOnClickListener { onProductClick(product, it) }

        // Only the first image URL is used; when images is null or empty, no load is started.
        product.details.images?.firstOrNull()?.let { url ->
            binding.productImage.setCornerRadius(20f)
            // The load starts now only if the view has been laid out and has no pending layout
            // request; otherwise it waits for the next layout.
            if (ViewCompat.isLaidOut(binding.productImage) && !binding.productImage.isLayoutRequested) {
                GlideImageLoader.showImageDrawable(url, binding.productImage, binding.productImage.createPlaceholderForView())
            } else {
                binding.productImage.addOnLayoutChangeListener(ImageLayoutListener(url, this))
            }
        }
        updateCornerButtons(product)

        binding.productTitle.text = product.details.name
        ProductPriceBinder.bind(binding.productInfo, product.details, this.selectedLocale)

        binding.buyNowButton.setOnClickListener { onInfoClick(product, it) }

        binding.disabledView.setGoneUnlessVisible(product.isDisabled)

        // NOT_AVAILABLE and FAILED share one message, OUT_OF_STOCK has its own, and VALID and
        // OUT_DATED show no error tag. Only OUT_DATED shows the shimmer.
        when (product.status) {
            ItemStatus.VALID -> {
                showError(hasError = false)
                toggleShimmer(false)
            }
            ItemStatus.NOT_AVAILABLE, ItemStatus.FAILED -> {
                showError(hasError = true, message = StringIds.wishlist_not_available)
                toggleShimmer(false)
            }
            ItemStatus.OUT_OF_STOCK -> {
                showError(hasError = true, message = StringIds.wishlist_out_of_stock)
                toggleShimmer(false)
            }
            ItemStatus.OUT_DATED -> {
                showError(hasError = false)
                toggleShimmer(true)
            }
        }
    }

    /**
     * Triggers the deferred image load once the image view's next layout has happened.
     */
    class ImageLayoutListener(
        val url: String,
        val holder: ProductViewHolder
    ): View.OnLayoutChangeListener {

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
            // The listener is removed before loading, so later layout passes do not start the load
            // again.
            v.removeOnLayoutChangeListener(this)
            GlideImageLoader.showImageDrawable(url, holder.binding.productImage, holder.binding.productImage.createPlaceholderForView())
        }
    }

    /**
     * Checks are ordered: OUT_DATED hides both buttons, the three unavailable statuses show only
     * the remove button, and everything else, which leaves VALID, shows only the heart.
     */
    private fun updateCornerButtons(product: Product) {
        when {
            product.isDisabled -> {
                binding.removeCornerIconButton.hide()
                binding.heartCornerIconButton.hide()
            }
            product.status == ItemStatus.OUT_OF_STOCK
                || product.status == ItemStatus.FAILED
                || product.status == ItemStatus.NOT_AVAILABLE -> {
                binding.heartCornerIconButton.hide()

                binding.removeCornerIconButton.show()
                binding.removeCornerIconButton.setOnClickListener { onRemoveClick(product, it) }
            }
            else -> {
                binding.removeCornerIconButton.hide()

                binding.heartCornerIconButton.show()
                binding.heartCornerIconButton.setOnClickListener { onHeartClick(product, it) }
            }
        }
    }

    private fun onProductClick(product: Product, v: View) = itemClickListeners.onProductClick(product)
    private fun onInfoClick(product: Product, v: View) = itemClickListeners.onInfoClick(product)
    private fun onRemoveClick(product: Product, v: View) = itemClickListeners.onRemoveClick(product)
    private fun onHeartClick(product: Product, v: View) = itemClickListeners.onRemoveClick(product)

    /**
     * Without a message, the previous errorTagText text is left in place, though it is hidden
     * whenever hasError is false.
     */
    private fun showError(hasError: Boolean, message: Int? = null) {
        binding.disabledView.setGoneUnlessVisible(hasError)
        binding.errorTag.setGoneUnlessVisible(hasError)
        binding.errorTagText.setGoneUnlessVisible(hasError)

        message?.let {
            binding.errorTagText.text = ctx.getString(it)
        }
    }

    /**
     * The shimmer and the price info always get opposite visibility, and the shimmer animation
     * runs only while it is shown.
     */
    private fun toggleShimmer(showShimmer: Boolean) {
        binding.productInfoShimmer.setGoneUnlessVisible(showShimmer)
        binding.productInfo.root.setGoneUnlessVisible(!showShimmer)

        if (showShimmer) {
            binding.productInfoShimmer.startShimmer()
        } else {
            binding.productInfoShimmer.stopShimmer()
        }
    }
}

/**
 * An outdated entry is being refreshed (its price shimmers until then), so it offers no corner
 * action meanwhile.
 */
private val Product.isDisabled: Boolean
    get() = status == ItemStatus.OUT_DATED

/*
 * Binds one bundle product into an inflated item layout: it loads a box-thumbnail sized image URL
 * and writes the product name. Holders come from create, and bind runs for each position.
 */
package viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DrawableIds
import app.ui.binding.RegisterBundleItemBinding
import com.bumptech.glide.request.RequestOptions
import com.norvino.beneficiary.core.utils.GlideImageLoader
import com.norvino.beneficiary.core.utils.ImageSize
import com.norvino.beneficiary.core.utils.imageUrlWithThumbor
import voucher.model.VoucherProductLegacy

/**
 * One product of a registered bundle voucher (register success screen): its first image and its name.
 */
internal class VoucherProductViewHolder(
    private val binding: RegisterBundleItemBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(product: VoucherProductLegacy) {
        // No images or an empty list give a null URL; the box placeholder is shown both while
        // loading and on failure.
        GlideImageLoader.showImage(
            product.images?.firstOrNull()?.imageUrlWithThumbor(ImageSize.BOX_THUMBNAIL),
            binding.image,
            RequestOptions().placeholder(DrawableIds.ic_box_placeholder).error(DrawableIds.ic_box_placeholder),
        )
        // A null name becomes empty text, so a recycled row never keeps the previous product's
        // name.
        binding.text.text = product.name.orEmpty()
    }

    companion object {
        fun create(parent: ViewGroup): VoucherProductViewHolder =
            VoucherProductViewHolder(RegisterBundleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}

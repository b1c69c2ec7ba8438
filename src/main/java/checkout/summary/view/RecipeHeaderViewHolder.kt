/*
 * Binds the summary header card: the product name as title, the chosen shipping method's ref as
 * subtitle, and the first product image loaded through GlideImageLoader over a sized placeholder.
 * The class is open, so subclasses can extend it.
 */
package checkout.summary.view

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.RecipeHeaderCardBinding
import app.ui.sdp.SdpDimens
import app.util.ImageUrlBuilder
import com.norvino.beneficiary.core.utils.GlideImageLoader
import com.norvino.beneficiary.core.utils.createPlaceholder
import com.norvino.beneficiary.features.buyer.checkout.summary.SummaryItems

open class RecipeHeaderViewHolder(
    private val binding: RecipeHeaderCardBinding,
    private val imageUtils: ImageUrlBuilder
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The placeholder is sized from scalable dimension resources, 60 by 45 sdp, and
     * SdpDimens._12sdp is passed through as the third argument.
     */
    private fun buildPlaceholder(): Drawable {
        val context = itemView.context
        val width = context.resources.getDimensionPixelSize(SdpDimens._60sdp)
        val height = context.resources.getDimensionPixelSize(SdpDimens._45sdp)
        return context.createPlaceholder(width, height, SdpDimens._12sdp)
    }

    fun bind(model: SummaryItems.SummaryItem.HeaderCard) {
        binding.title.text = model.product.name
        // The subtitle shows the chosen shipping entry's ref rather than a display name.
        binding.subTitle.text = model.method.ref

        // Only the first image is used, resized through applyThumbSize with 233. A null or empty
        // image list gives a null url, which is still handed to the loader.
        val imageUrl = model.product.images?.firstOrNull()?.let {
            imageUtils.applyThumbSize(it, 233)
        }

        GlideImageLoader.showImageDrawable(
            url = imageUrl,
            imageView = binding.headerImage,
            placeholder = buildPlaceholder()
        )
    }
}

/*
 * Supplies the pages of the product-details header image pager. Each page loads its url into the
 * page's image view through the Glide loader.
 */
package f00

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding2.ProductDetailsHeaderBinding
import com.norvino.beneficiary.core.utils.GlideImageLoader

/**
 * Pages of the product-details header: one image per url, in the given order.
 */
class ProductHeaderAdapter(
    private val images: List<String>,
) : RecyclerView.Adapter<ProductHeaderAdapter.ImageViewHolder>() {

    class ImageViewHolder(val binding: ProductDetailsHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder =
        ImageViewHolder(ProductDetailsHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        /**
         * The list is fixed at construction and the adapter is never notified, so showing other
         * images needs a new adapter.
         */
        GlideImageLoader.showImage(images[position], holder.binding.image)
    }

    /**
     * An empty list gives no pages.
     */
    override fun getItemCount(): Int = images.size
}

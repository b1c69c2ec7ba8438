/*
 * An extension on the vignette binding that fills the image, title, price and heart in one call;
 * the price block is handed to ProductPriceBinder with the given locale.
 */
package vignette

import app.product2.Product
import app.resources2.DrawableIds
import app.ui.binding2.ProductVignetteItemBinding
import com.norvino.beneficiary.core.utils.GlideImageLoader
import com.norvino.beneficiary.core.utils.createPlaceholderForView
import java.util.Locale
import productprice.ProductPriceBinder

/**
 * Fills a product vignette: first image, [title] (the product name when null), price block and the
 * heart showing whether the product is in the wish list. Clicks are set by the caller.
 */
fun ProductVignetteItemBinding.bindVignette(product: Product, locale: Locale?, title: CharSequence? = null) {
    GlideImageLoader.showImageDrawable(
        product.images?.firstOrNull(),
        productImage,
        productImage.createPlaceholderForView()
    )
    productTitle.text = title ?: product.name
    ProductPriceBinder.bind(productInfo, product, locale)
    // Both heart drawables are set explicitly, so a rebound view always matches the current
    // product's flag.
    favouriteIcon.setImageResource(
        if (product.isFavorite) DrawableIds.ic_favourite_heart_filled else DrawableIds.ic_favourite_heart_empty
    )
}

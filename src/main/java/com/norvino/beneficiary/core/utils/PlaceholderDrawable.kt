/*
 * Builds an image placeholder: a solid rectangle of the given size in the placeholder background
 * colour, with the placeholder icon centred on top in a LayerDrawable.
 */
package com.norvino.beneficiary.core.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.Gravity
import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import app.resources2.ColorResources
import app.resources2.DrawableIds
import app.ui.sdp.SdpDimens

fun Context.createPlaceholder(
    width: Int,
    height: Int,
    @DimenRes iconSize: Int = SdpDimens._30sdp,
): Drawable {
    val backgroundColor: Int = ContextCompat.getColor(this, ColorResources.image_place_holder_background)
    val backgroundDrawable: Drawable =
        PaintDrawable(backgroundColor).apply {
            shape = RectShape()
            intrinsicWidth = width
            intrinsicHeight = height
        }
    // `iconSize` is a dimen resource id resolved to pixels; it sets the icon's square side, not
    // real padding.
    val padding = resources.getDimensionPixelSize(iconSize)
    val iconDrawable: Drawable? =
        ContextCompat.getDrawable(this, DrawableIds.ic_img_placeholder_new)
    // Layer 0 is the background and layer 1 is the icon; the index-based setters below depend on
    // this order.
    val layers = arrayOf(backgroundDrawable, iconDrawable)
    return LayerDrawable(layers).apply {
        // The icon is centred and sized padding by padding, while the background fills width by
        // height.
        setLayerGravity(1, Gravity.CENTER)
        setLayerWidth(0, width)
        setLayerHeight(0, height)
        setLayerWidth(1, padding)
        setLayerHeight(1, padding)
    }
}

/**
 * For a view which is already measured, create a placeholder drawable having the same size
 * than the view.
 */
fun ImageView.createPlaceholderForView(): Drawable {
    // Before measurement, `measuredWidth` and `measuredHeight` are 0, which gives a zero-size
    // background.
    return context.createPlaceholder(measuredWidth, measuredHeight)
}

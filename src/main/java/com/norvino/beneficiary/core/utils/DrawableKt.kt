/*
 * Recolors a drawable in place by its concrete type, recursing into an inset drawable's wrapped
 * drawable; a null color or any other type leaves it unchanged.
 */
package com.norvino.beneficiary.core.utils

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.ShapeDrawable

fun Drawable.setDrawableColor(color: Int?) {

    if (color == null) {
        return
    }

    when (this) {
        is ShapeDrawable -> paint.color = color
        is GradientDrawable -> setColor(color)
        is ColorDrawable -> setColor(color)
        is InsetDrawable -> drawable?.setDrawableColor(color)
        else -> return
    }
}

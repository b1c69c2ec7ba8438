package com.norvino.beneficiary.core.utils

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener

class GlideLoadListener(private val listener: (Boolean) -> Unit) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: u7.h_2<Drawable>?,
        isFirstResource: Boolean,
    ): Boolean {
        // Returning false lets Glide still apply its own error handling after the callback.
        listener.invoke(false)
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: u7.h_2<Drawable>?,
        dataSource: e7.a_2?,
        isFirstResource: Boolean,
    ): Boolean {
        // Returning false lets Glide set the resource on the target as normal.
        listener.invoke(true)
        return false
    }
}

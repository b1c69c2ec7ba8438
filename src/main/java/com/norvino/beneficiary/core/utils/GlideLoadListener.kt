/*
 * Adapts a Boolean callback to Glide's RequestListener: it reports true when a drawable is ready
 * and false when loading fails.
 */
package com.norvino.beneficiary.core.utils

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class GlideLoadListener(private val listener: (Boolean) -> Unit) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean,
    ): Boolean {
        listener.invoke(false)
        // Returning false tells Glide the event was not consumed here, so the target still runs
        // its normal failure handling.
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        listener.invoke(true)
        // Returning false here likewise lets Glide hand the loaded drawable to the target as
        // usual.
        return false
    }
}

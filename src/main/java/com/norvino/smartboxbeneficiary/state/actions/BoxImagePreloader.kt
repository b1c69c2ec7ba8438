/*
 * Wraps a Glide thumbnail fetch for one box in a Completable, so callers can wait until the image
 * is cached. On subscribe it builds the box thumbnail URL and attaches a listener to the loader
 * request. The emitter completes whether the load succeeds or fails, so a bad image never errors
 * the stream. Only a successful load dispatches the action saying the box's main image was
 * preloaded.
 */
package com.norvino.smartboxbeneficiary.state.actions

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.norvino.smartboxbeneficiary.state.states.Box
import com.norvino.smartboxbeneficiary.state.states.ItemImage
import com.norvino.smartboxbeneficiary.system.utilities.ActionDispatcher
import com.norvino.smartboxbeneficiary.system.utilities.ImageLoader
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal class BoxImagePreloader(private val box: Box, private val context: Context) : CompletableOnSubscribe {
    @SuppressLint("CheckResult")
    override fun subscribe(emitter: CompletableEmitter) {
        // A box without an image completes this emitter at once, as there is nothing to fetch.
        box.image?.let { itemImage ->
            ImageLoader.loadImage(context, itemImage.buildThumborUrl(ItemImage.ImageSize.BOX_THUMBNAIL))?.let {
                it.O0(object : RequestListener<Drawable> {
                    // A failed load completes rather than errors, so a chain waiting on several
                    // preloads still finishes; returning false leaves Glide's own failure handling
                    // in place.
                    override fun onLoadFailed(model: GlideException?, target: Any?, targetImpl: Target<Drawable>?, paramBoolean: Boolean): Boolean {
                        emitter.onComplete()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The dispatch runs before completion, so the store knows the image is
                        // cached by the time anything waiting on this Completable resumes.
                        ActionDispatcher.dispatch(box.boxId.let { boxId -> BoxesActions.BoxMainImagePreloaded(boxId) })
                        emitter.onComplete()
                        return false
                    }
                })
            }?.V0() ?: emitter.onComplete()
        } ?: emitter.onComplete()
    }
}

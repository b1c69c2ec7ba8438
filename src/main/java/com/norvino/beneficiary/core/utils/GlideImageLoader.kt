/*
 * Builds Glide drawable requests from either a URL or a drawable resource and binds them to
 * ImageViews. Each builder first refuses an Activity context that is finishing or destroyed. It
 * then picks the model, with a URL taking precedence over a resource id, and adds a placeholder,
 * extra options and an optional completion callback wrapped in GlideLoadListener. Any throwable
 * raised while building is logged through an AppLogger taken from Koin's global context and turns
 * into a null builder. The show methods call into() only when a builder comes back, so a failed or
 * skipped request leaves the view untouched. The two builders differ only in the placeholder type,
 * a resource id or a Drawable.
 */
package com.norvino.beneficiary.core.utils

import org.koin.core.context.GlobalContext
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import app.util.AppLogger

object GlideImageLoader {
    private const val TAG = "GlideUtils"

    private fun createLoadListener(listener: (Boolean) -> Unit) = GlideLoadListener(listener)

    private fun getLogger(): AppLogger {
        // Resolves the logger from the global Koin container on each call, so Koin must already be
        // started; only the error paths reach this.
        return GlobalContext.get().get()
    }

    fun loadImage(
        context: Context,
        url: String? = null,
        @DrawableRes id: Int? = null,
        requestOptions: RequestOptions? = null,
        @DrawableRes placeholder: Int? = null,
        onLoadDoneListener: ((Boolean) -> Unit)? = null,
    ): RequestBuilder<Drawable>? {
        // No request is started for a finishing or destroyed activity.
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return null
            }
        }

        return try {
            // Passing baseContext instead of the activity means Glide is not handed an Activity
            // and does not bind the request to that activity's lifecycle.
            val builder = if (context is Activity) Glide.with(context.baseContext) else Glide.with(context)
            // A non-null url wins over id. For example, url "a" with id 5 loads "a". With neither
            // set the builder is null, every later step is skipped and null is returned.
            val requestBuilder = when {
                url != null -> builder.load(url)
                id != null -> builder.load(id)
                else -> null
            }
            // Each optional setting is applied only when both the setting and the builder are
            // present.
            placeholder?.apply { requestBuilder?.placeholder(this) }
            requestOptions?.apply { requestBuilder?.apply(this) }
            // The callback is wrapped so that it receives true when the load succeeds and false
            // when it fails.
            onLoadDoneListener?.let { listener -> requestBuilder?.listener(createLoadListener(listener)) }
            requestBuilder
        } catch (error: Throwable) {
            getLogger().logVerbose(TAG, "url=($url) error=$error")
            null
        }
    }

    /**
     * Follows the same steps as loadImage but takes a Drawable placeholder, and only the
     * Drawable-based show methods below reach it.
     */
    @Suppress("SameParameterValue")
    private fun loadWithDrawablePlaceholder(
        context: Context,
        url: String? = null,
        @DrawableRes id: Int? = null,
        requestOptions: RequestOptions? = null,
        placeholder: Drawable? = null,
        onLoadDoneListener: ((Boolean) -> Unit)? = null,
    ): RequestBuilder<Drawable>? {
        // No request is started for a finishing or destroyed activity.
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                return null
            }
        }

        return try {
            val builder = if (context is Activity) Glide.with(context.baseContext) else Glide.with(context)
            val requestBuilder = when {
                url != null -> builder.load(url)
                id != null -> builder.load(id)
                else -> null
            }
            placeholder?.apply { requestBuilder?.placeholder(this) }
            requestOptions?.apply { requestBuilder?.apply(this) }
            onLoadDoneListener?.let { listener -> requestBuilder?.listener(createLoadListener(listener)) }
            requestBuilder
        } catch (error: Throwable) {
            getLogger().logVerbose(TAG, "url=($url) error=$error")
            null
        }
    }

    @SuppressLint("CheckResult")
    @Suppress("SameParameterValue")
    fun showImageRes(url: String?, imageView: ImageView, @DrawableRes placeholder: Int, requestOptions: RequestOptions? = null) {
        val context = imageView.context
        loadImage(context, url, null, requestOptions, placeholder, onLoadDoneListener = null)?.into(imageView)
    }

    @SuppressLint("CheckResult")
    @Suppress("SameParameterValue")
    fun showImageDrawable(url: String?, imageView: ImageView, placeholder: Drawable, requestOptions: RequestOptions? = null) {
        val context = imageView.context
        loadWithDrawablePlaceholder(
            context, url, null, requestOptions, placeholder,
            onLoadDoneListener = null,
        )?.into(imageView)
    }

    @SuppressLint("CheckResult")
    @Suppress("SameParameterValue")
    fun showImageWithCallback(
        url: String?,
        imageView: ImageView,
        placeholder: Drawable,
        requestOptions: RequestOptions? = null,
        onLoadDoneListener: (Boolean) -> Unit,
    ) {
        val context = imageView.context
        loadWithDrawablePlaceholder(
            context, url, null, requestOptions, placeholder,
            onLoadDoneListener,
        )?.into(imageView)
    }

    @SuppressLint("CheckResult")
    fun showImage(url: String?, view: ImageView?, requestOptions: RequestOptions? = null) {
        view?.run {
            loadImage(context, url, null, requestOptions, null, null)?.into(this)
        }
    }
}

/*
 * Caches marker bitmaps for the map renderer in three LRU caches: one keyed by drawable id and two
 * keyed by price label, one for regular prices and one for plus prices. Each lookup renders or
 * loads the bitmap on a miss, stores it, and returns whatever the cache then holds.
 */
package map.markers

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import android.util.LruCache
import androidx.core.graphics.drawable.toBitmap
import com.google.maps.android.ui.IconGenerator

class MarkerImageCache(private val context: Context) {
    companion object

    /**
     * Holds only one bitmap, so asking for a second drawable id evicts the first.
     */
    private val drawableCache: LruCache<Int, Bitmap> = LruCache(1)
    private val priceIconCache: LruCache<String, Bitmap> = LruCache(10)
    private val plusPriceIconCache: LruCache<String, Bitmap> = LruCache(50)

    private fun getOrCreateIcon(
        cache: LruCache<String, Bitmap>,
        price: String,
        iconGenerator: IconGenerator,
    ): Bitmap? {
        // The key is the Base64 text of the label's bytes, so different labels always map to
        // different keys.
        val key: String = Base64.encodeToString(price.toByteArray(), Base64.DEFAULT)
        if (cache.get(key) == null) {
            // Whatever makeIcon returns is stored and then read back as the result.
            cache.put(key, iconGenerator.makeIcon(price))
        }
        return cache.get(key)
    }

    fun getPriceIcon(
        iconGenerator: IconGenerator,
        price: String,
    ): Bitmap? {
        return getOrCreateIcon(priceIconCache, price, iconGenerator)
    }

    fun getDrawableIcon(drawable: Int): Bitmap? {
        if (drawableCache.get(drawable) == null) {
            // If the drawable cannot be loaded, nothing is stored and the read below returns null.
            context.getDrawable(drawable)?.toBitmap()?.let { drawableCache.put(drawable, it) }
        }
        return drawableCache.get(drawable)
    }

    fun getPlusPriceIcon(
        iconGenerator: IconGenerator,
        price: String,
    ): Bitmap? {
        return getOrCreateIcon(plusPriceIconCache, price, iconGenerator)
    }
}

/*
 * Reuses one URLSpan per UrlAnnotation and creates it on the first request. Keys are held weakly,
 * so an entry can be dropped once nothing else references its annotation.
 */
package app.text.style

import android.text.style.URLSpan
import java.util.WeakHashMap
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.UrlAnnotation

@OptIn(ExperimentalTextApi::class)
class URLSpanCache {
    private val cache = WeakHashMap<UrlAnnotation, URLSpan>()

    fun getUrlSpan(urlAnnotation: UrlAnnotation): URLSpan {
        // The lookup uses the annotation's equals and hashCode, so equal annotations share one
        // span.
        return cache[urlAnnotation] ?: URLSpan(urlAnnotation.url).also {
            cache[urlAnnotation] = it
        }
    }
}

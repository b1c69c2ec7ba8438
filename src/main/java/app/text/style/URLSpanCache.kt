package app.text.style

import android.text.style.URLSpan
import java.util.WeakHashMap
import t2.k0_2

class URLSpanCache {
    /**
     * Weak keys let spans go once their annotation is unreachable. Lookups use the key's equals
     * and hashCode.
     */
    private val cache = WeakHashMap<k0_2, URLSpan>()

    fun getUrlSpan(urlAnnotation: k0_2): URLSpan {
        // Repeat calls with the same annotation reuse one span.
        return cache[urlAnnotation] ?: URLSpan(urlAnnotation.a()).also {
            cache[urlAnnotation] = it
        }
    }
}

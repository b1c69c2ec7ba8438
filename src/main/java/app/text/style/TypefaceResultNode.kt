package app.text.style

import android.graphics.Typeface
import androidx.compose.runtime.State

internal class TypefaceResultNode(
    private val resolveResult: State<*>,
    private val next: TypefaceResultNode?
) {
    /**
     * Captured once; getTypeface keeps returning this snapshot even after the state changes.
     */
    private val cachedValue: Any? = resolveResult.value

    /**
     * Throws if the captured value is not a Typeface.
     */
    fun getTypeface(): Typeface = cachedValue as Typeface

    // True when this result or any following one no longer holds the value captured at creation.
    fun isStale(): Boolean {
        // Identity comparison, so a new but equal value still counts as stale.
        return (resolveResult.value !== cachedValue) || (next?.isStale() ?: false)
    }
}

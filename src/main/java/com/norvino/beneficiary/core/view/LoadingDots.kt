/*
 * Wraps the Compose loading-dots animation in a classic View, so XML layouts and view code can
 * place it like any other widget.
 */
package com.norvino.beneficiary.core.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import app.compose.composables.LoadingDots as LoadingDotsContent

/**
 * The animated loading dots for view layouts: hosts the Compose [LoadingDotsContent].
 */
class LoadingDots @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    @Composable
    override fun Content() {
        // Draws the aliased composable with its defaults; the view passes it no parameters.
        LoadingDotsContent()
    }
}

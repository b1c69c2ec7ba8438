/*
 * A FrameLayout that inflates the refine-search banner layout into itself when constructed, and
 * pulls a LogNonFatal instance from Koin.
 */
package com.norvino.beneficiary.core.banners

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.bindings.RefineSearchBannerBinding
import callback.LogNonFatal
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RefineSearchBannerView(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet),
    KoinComponent {

    private val logNonFatal: LogNonFatal by inject()

    /**
     * With attachToRoot set to true, the inflated layout becomes a child of this view.
     */
    private val binding = RefineSearchBannerBinding.inflate(LayoutInflater.from(context), this, true)
}

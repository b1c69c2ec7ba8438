/*
 * Shows a ribbon banner: the FrameLayout inflates its layout into itself on construction, and
 * setup() applies a RibbonBanner's background colour, text and text colour, then calls show() on
 * the banner.
 */
package com.norvino.beneficiary.features.buyer.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding2.RibbonBannerBinding
import app.cms.config.RibbonBanner
import com.norvino.beneficiary.core.utils.show

class RibbonBannerView(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

    private val binding = RibbonBannerBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    fun setup(data: RibbonBanner) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a
        // malformed colour aborts setup before any text is set.
        binding.root.setBackgroundColor(Color.parseColor(data.backgroundColor))
        binding.banner.text = data.text
        binding.banner.setTextColor(Color.parseColor(data.textColor))
        binding.banner.show()
    }
}

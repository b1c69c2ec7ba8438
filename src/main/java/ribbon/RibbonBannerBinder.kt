/*
 * Stateless binder that styles and reveals the banner from the RibbonBanner values alone. It never
 * hides anything, so a banner that should disappear must be hidden by the caller.
 */
package ribbon

import android.graphics.Color
import app.cms.config.RibbonBanner
import app.ui.binding2.RibbonBannerBinding
import com.norvino.beneficiary.core.utils.show

/**
 * Draws a ribbon banner into its binding: background colour on the root, text and text colour on
 * the banner label, as features.buyer.views.RibbonBannerView does.
 */
object RibbonBannerBinder {

    fun bind(binding: RibbonBannerBinding, ribbon: RibbonBanner) {
        // Color.parseColor throws IllegalArgumentException on an unrecognised colour string.
        binding.root.setBackgroundColor(Color.parseColor(ribbon.backgroundColor))
        binding.banner.text = ribbon.text
        // The text colour follows the same parsing rule as the background, for example a #RRGGBB
        // string.
        binding.banner.setTextColor(Color.parseColor(ribbon.textColor))
        binding.root.show()
        binding.banner.show()
    }
}

/*
 * Pairs a partner contact with its color resource and a fallback flag, enabled by default.
 */
package app.contact

import androidx.annotation.ColorRes
import partner.model.PartnerContactLegacy

internal data class PartnerContactColored(
    val contact: PartnerContactLegacy,
    @ColorRes val color: Int,
    val isFallbackEnabled: Boolean = true,
)

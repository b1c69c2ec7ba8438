package cms.components

import app.cms.config.AppliedFilterCMSConfig

/**
 * The filters a cross-sell component applies when chosen, each a filter name with its values.
 */
data class CrossSellFilter(
        val filters: List<AppliedFilterCMSConfig>
)

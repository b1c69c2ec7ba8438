/*
 * Holds the cross-sell CMS config and its loading flag; the config stays null until it is set.
 */
package app.vouchers.state

import cms.components.CrossSellCMSConfig

data class CrossSellState(
    val crossSellCMSConfigLoading: Boolean = false,
    val crossSellCMSConfig: CrossSellCMSConfig? = null,
)

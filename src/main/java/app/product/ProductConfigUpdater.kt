/*
 * Saves a product list config in the repository, then updates the favorites flags. If omitted, the
 * favorites-only and cross-sell flags default to false and the expiry date to null.
 */
package app.product

import app.product2.ProductListConfig
import org.threeten.bp.LocalDate
import favorites.repository.UpdateFavoritesFlagsUseCase

class ProductConfigUpdater(
    private val repository: ProductRepository,
    private val setCrossSellInitialConfigUseCase: UpdateFavoritesFlagsUseCase
) {
    fun updateConfig(
        config: ProductListConfig,
        favoritesOnly: Boolean = false,
        crossSell: Boolean = false,
        expireDate: LocalDate? = null
    ) {
        repository.saveConfig(config)
        setCrossSellInitialConfigUseCase.updateFlags(favoritesOnly, crossSell, expireDate)
    }
}

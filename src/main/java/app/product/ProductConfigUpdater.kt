package app.product

import app.product2.ProductListConfig
import datetime.ExpiryDate
import favorites.repository.UpdateFavoritesFlagsUseCase

class ProductConfigUpdater(
    private val repository: ProductRepository,
    private val setCrossSellInitialConfigUseCase: UpdateFavoritesFlagsUseCase
) {
    /**
     * The flags default to off and the expiry to none.
     */
    fun updateConfig(
        config: ProductListConfig,
        favoritesOnly: Boolean = false,
        crossSell: Boolean = false,
        expireDate: ExpiryDate? = null
    ) {
        // The config is saved before the favorites flags are updated.
        repository.saveConfig(config)
        setCrossSellInitialConfigUseCase(favoritesOnly, crossSell, expireDate)
    }
}

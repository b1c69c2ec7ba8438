package app.wishlist

import app.config2.getWishlistRefreshInterval
import app.di7.RemoteConfigRepository
import billing.products.Product
import app.wishlist2.toDomain
import app.wishlist2.toWishListEntity
import billing.products.ProductRepository
import com.norvino.beneficiary.data.persistency.room.BeneficiaryDatabase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class WishListRepositoryImpl(
    database: BeneficiaryDatabase,
    firebaseRemoteConfig: RemoteConfigRepository
) : ProductRepository {

    private val wishListDao = database.getCardDao()
    private val firebaseRemoteConfig = firebaseRemoteConfig

    companion object {
        /**
         * Fallback lifetime of 60000 ms, used only when the remote interval is zero or negative.
         */
        private val cacheTtlMillis = TimeUnit.MINUTES.toMillis(1)
    }

    override suspend fun addWishListProduct(
        product: Product,
        country: String,
        language: String
    ): Boolean {
        val entity = product.toWishListEntity(country, language, org.threeten.bp.Instant.now().toEpochMilli())
        val id = wishListDao.insertOrReplace(entity)
        // A row id of -1 counts as a failed insert; any other id is success.
        return id != -1L
    }

    override suspend fun getWishListProduct(id: String): Product? {
        return wishListDao.getById(id)?.let { it.toDomain() }
    }

    override suspend fun getWishList(country: String, language: String): List<Product> {
        return wishListDao.getAllByCountryAndLanguage(country, language)
            .map { it.toDomain() }
    }

    override fun getWishListFlow(country: String, language: String): Flow<List<Product>> {
        // Each emitted entity list is mapped to products, so an empty result stays an empty list.
        return wishListDao.observeByCountry(country, language)
            .map { entities -> entities.map { it.toDomain() } }
    }

    override suspend fun removeWishListProductById(productId: String): Boolean {
        val deletedRows = wishListDao.deleteById(productId)
        // Deleting an id with no matching row affects zero rows and returns false.
        return deletedRows > 0
    }

    /**
     * A product is expired once its last refresh plus the refresh interval falls strictly before now,
     * so a product exactly at the boundary is still fresh. Example: last refresh 0 with a 5 minute
     * interval expires for any now above 300000.
     */
    override fun isProductExpired(product: Product, now: Long): Boolean {
        val refreshInterval =
            TimeUnit.MINUTES.toMillis(firebaseRemoteConfig.getWishlistRefreshInterval())

        // The remote value is in minutes, so 5 becomes 300000 ms.
        if (refreshInterval > 0) {
            return product.lastRefresh + refreshInterval < now
        }

        return product.lastRefresh + cacheTtlMillis < now
    }

    override suspend fun updateWishListProduct(
        product: Product,
        country: String,
        language: String
    ): Product? {
        val entity = product.toWishListEntity(country, language, org.threeten.bp.Instant.now().toEpochMilli())

        wishListDao.upsert(entity)

        // Rereads by id after the upsert and returns null if no row is found.
        return wishListDao.getById(product.details.id)?.let { it.toDomain() }
    }
}

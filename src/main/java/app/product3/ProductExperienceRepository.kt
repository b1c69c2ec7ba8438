/*
 * Loads one page of experiences for a product from the sales product API and returns it as a paged
 * result. The brand is read from remote config on every call, and the locale supplies both the
 * language and the country. Any failure, including the brand lookup, is returned as a ResultState
 * error instead of being thrown.
 */
package app.product3

import api.sales.ProductApi
import app.config2.getBrand
import app.di7.RemoteConfigRepository
import app.error.toErrorResult
import app.experience.ExperienceRepository
import app.pricing.PageLegacy as Page
import app.util.ResultState
import experience.Experience2
import java.util.Locale

class ProductExperienceRepository(
    private val productApi: ProductApi,
    private val firebaseRemoteConfig: RemoteConfigRepository
) : ExperienceRepository {

    override suspend fun fetchExperiences(
        locale: Locale,
        productId: String,
        offset: Int,
        limit: Int
    ): ResultState<Page<Experience2>> {
        return try {
            // Read inside the try block, so a remote config failure also ends up in
            // ResultState.Error.
            val brand = firebaseRemoteConfig.getBrand()
            val result = productApi.getExperiences(
                productId = productId,
                lang = locale.language,
                offset = offset,
                limit = limit,
                brand = brand,
                country = locale.country
            )
            // Each API item is mapped with toProduct, which keeps only part of the partner data.
            val experiences = result.data.map { it.toProduct() }
            // The returned page echoes the requested offset rather than one from the response,
            // while the total comes from the server's paging data.
            ResultState.Success(
                Page(
                    total = result.paging.totalCount,
                    offset = offset,
                    data = experiences
                )
            )
        } catch (throwable: Throwable) {
            ResultState.Error(reason = throwable.toErrorResult())
        }
    }
}

/*
 * Fetches the first six products that match a config's filters, sorted by "selection", in the
 * current or default locale. The result pairs those products with the config's voucher code.
 */
package crosssell.model

import app.product.ProductDataSource
import app.util.ResultState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locale2.LanguageManager

class TopExperiencesUseCase(
  private val languageManager: LanguageManager,
  private val productRepository: ProductDataSource
) {

  suspend fun execute(topExperiencesConfig: TopExperiencesConfig): ResultState<TopExperiences?> {
    val locale = languageManager.getLocaleOrDefault()
    // If two filters share a name, the later one's values win, because associate keeps the last
    // entry for each key.
    val filters = topExperiencesConfig.filters.associate { it.name to it.values }
    return withContext(Dispatchers.IO) {
      val result = productRepository.getProductList(
          locale = locale,
          offset = 0,
          limit = 6,
          filters = filters,
          sort = "selection"
      )
      // An error passes only its reason on. A success whose data is null yields TopExperiences
      // with null products.
      return@withContext when (result) {
        is ResultState.Error -> ResultState.Error(reason = result.reason)
        is ResultState.Success -> ResultState.Success(
            TopExperiences(
                topExperiencesConfig.voucherCode,
                result.data?.products
            )
        )
      }
    }
  }
}

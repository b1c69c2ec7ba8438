package booking.activity

import activity.model.Activity2
import app.util.ResultState
import app.util.toDomainError
import com.norvino.beneficiary.api.model.ActivityDetailsWithBedbankInfo
import ye0.e_2

class DetailsResult(
    private val repository: BookingActivitiesRepositoryImpl,
    private val detailed: Activity2.DetailedActivity,
    private val fallbackId: String,
    private val countryCode: String,
    private val languageCode: String,
    private val localeCode: String,
    private val correlationId: String,
    private val startDate: e_2,
) {
    suspend operator fun invoke(): ResultState<ActivityDetailsWithBedbankInfo> {
        return try {
            // The region falls back to fallbackId when thematicPim is null, and productId falls
            // back to the activity id when sku is null. Note the name shift: languageCode2
            // receives languageCode and languageCode receives localeCode.
            val info = repository.productApi.getActivityDetails(
                region = detailed.thematicPim ?: fallbackId,
                productId = detailed.sku ?: detailed.id,
                country = countryCode,
                languageCode2 = languageCode,
                languageCode = localeCode,
                correlationId = correlationId,
                startDate = startDate,
                combinationClassId = false,
                cancellationPolicy = null,
            )
            ResultState.Success(info)
        } catch (exception: Exception) {
            ResultState.Error(reason = exception.toDomainError())
        }
    }
}

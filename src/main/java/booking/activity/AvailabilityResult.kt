package booking.activity

import activity.model.Activity2
import app.util.ResultState
import app.util.toDomainError
import com.norvino.beneficiary.api.model.BookingAvailability
import com.norvino.beneficiary.api.model.ExperienceRedeem
import kotlin.collections.emptyList
import ye0.e_2

class AvailabilityResult(
    private val repository: BookingActivitiesRepositoryImpl,
    private val info: com.norvino.beneficiary.api.model.ActivityDetailsWithBedbankInfo,
    private val detailed: Activity2.DetailedActivity,
    private val fallbackId: String,
) {
    suspend operator fun invoke(): ResultState<BookingAvailability> {
        return try {
            // Retail mode and non-reservable activities get a fixed placeholder availability.
            val availability = if (!repository.retailModeRepository.isRetailMode()) {
                if (info.isReservable) {
                    // The region falls back to fallbackId when thematicPim is null; the experience
                    // id is passed unchanged.
                    repository.productApi.getAvailability(
                        region = detailed.thematicPim ?: fallbackId,
                        experienceId = detailed.experienceId,
                        startDate = e_2.q0(),
                        endDate = e_2.q0().E0(1L),
                    )
                } else {
                    // Non-reservable placeholder: empty list, false flag and zero count, tagged
                    // "raldeTiaAvailability" so it can be told apart from the retail one.
                    BookingAvailability(
                        ExperienceRedeem("raldeTiaAvailability"),
                        emptyList(),
                        false,
                        0,
                    )
                }
            } else {
                // Retail mode takes precedence over the reservable flag, so this branch is taken
                // even for reservable activities.
                BookingAvailability(
                    ExperienceRedeem("retailModeAvailability"),
                    emptyList(),
                    false,
                    0,
                )
            }

            ResultState.Success(availability)
        } catch (exception: Exception) {
            ResultState.Error(reason = exception.toDomainError())
        }
    }
}

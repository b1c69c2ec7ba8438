/*
 * Maps API bedbank and cancellation-policy models to app models by copying session, option and
 * cancellation fields directly.
 */
package mapping2

import activity.model.BedBankInfo as BedBankData
import activity.model.ExperienceWithCancellation
import com.norvino.beneficiary.api.model.BedbankData
import com.norvino.beneficiary.api.model.ExperienceWithCancellationPolicy

fun BedbankData.toBedbankSession(): BedBankData = BedBankData(
    sessionId = sessionId,
    optionId = optionId,
    optionHash = optionHash
)

fun ExperienceWithCancellationPolicy.toExperienceCancellation() = ExperienceWithCancellation(
    id = id,
    experiences = components.map { it.name },
    isCancellable = isCancellable,
    cancellationPolicyDays = cancellationPolicyDays
)

/**
 * Maps element by element, so an empty list yields an empty list.
 */
fun List<ExperienceWithCancellationPolicy>.toExperienceCancellations() = map { it.toExperienceCancellation() }

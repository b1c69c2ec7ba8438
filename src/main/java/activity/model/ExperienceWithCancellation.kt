/*
 * Pairs an id and its list of experiences with a cancellable flag and optional policy days, in a
 * serializable form.
 */
package activity.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.domain.booking.model.ExperienceWithCancellation")
data class ExperienceWithCancellation(
	val id: String,
	val experiences: List<String>,
	val isCancellable: Boolean,
	val cancellationPolicyDays: Float? = null
)

package app.place

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.LocalDate

/**
 * LocalDate needs a contextual serializer registered at runtime. recommended defaults to false when the
 * input omits it.
 */
@Serializable
@SerialName("com.norvino.beneficiary.domain.model.Review")
data class ActivityReview(
    val rating: Float,

    @Contextual
    val date: LocalDate,
    val author: String,
    val comment: String,
    val recommended: Boolean = false
) {
    override fun toString(): String =
        "Review(rating=$rating, date=$date, author=$author, comment=$comment, recommended=$recommended)"
}

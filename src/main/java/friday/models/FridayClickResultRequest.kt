/*
 * Serializable request describing a clicked result: its location, partner, supplier, rating and
 * booking flags.
 */
package friday.models

import kotlinx.serialization.Serializable

/**
 * Nullable fields have no defaults, so by default kotlinx decoding needs each key present, though
 * its value may be null.
 */
@Serializable
data class FridayClickResultRequest(
    val address: String,
    val city: String,
    val region: String?,
    val experienceId: String?,
    val gpsLatitude: Double?,
    val gpsLongitude: Double?,
    val id: String,
    val isBedbanks: Int?,
    val isInstant: Boolean,
    val partnerName: String,
    val partnerPrimaryImage: String,
    val rating: Float?,
    val supplier: String?,
    val thematicPim: String?,
)

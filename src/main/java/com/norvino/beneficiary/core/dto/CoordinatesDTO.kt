/*
 * A parcelable pair of coordinates, where either latitude or longitude may be null.
 */
package com.norvino.beneficiary.core.dto

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CoordinatesDTO(val latitude: Double?, val longitude: Double?) : Parcelable {

    companion object
}

/*
 * Holds a notification's transactional_cart link, mapped from JSON by @Json and kept private.
 */
package com.norvino.smartboxbeneficiary.models.notifications

import android.os.Parcelable
import com.squareup.moshi.Json
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Links(
  @Json(name = "transactional_cart") private val transactionalCart: String?
) : Parcelable

/*
 * Wraps a single value of any type under the property story.
 */
package com.norvino.beneficiary.torlero.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TorleRo<out T>(
  val story: T
)

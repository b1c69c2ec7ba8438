/*
 * Serializable banner payload for kotlinx.serialization. No property has a default, so decoding
 * fails unless every field is present in the input.
 */
package com.norvino.beneficiary.data.banners

import kotlinx.serialization.Serializable

@Serializable
data class DismissibleBannerDTO(
    val id: Long,
    val title: String,
    val description: String,
    val action: String,
    val titleTextColor: String,
    val descriptionTextColor: String,
    val actionColor: String,
    val backgroundColor: String,
    val borderColor: String,
    val showAction: Boolean,
    val disabled: Boolean,
    val dismissDuration: Long,
)

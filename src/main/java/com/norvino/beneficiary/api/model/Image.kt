/*
 * Serializable model whose only field is an image URL string.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Image(val url: String)

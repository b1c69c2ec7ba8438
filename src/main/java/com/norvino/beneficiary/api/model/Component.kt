/*
 * Serializable model with one required name; decoding fails when it is absent.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Component(
    val name: String
)

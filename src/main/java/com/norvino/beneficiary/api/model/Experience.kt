/*
 * Serializable record pairing an id with its list of components.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class Experience(
        val id: String,
        val components: List<Component>
)

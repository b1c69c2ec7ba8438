/*
 * Wraps a single string id as a serializable model.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BaseIdentity(val id: String)

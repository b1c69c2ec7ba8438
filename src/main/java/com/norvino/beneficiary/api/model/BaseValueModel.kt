/*
 * Wraps a single string value as a serializable model.
 */
package com.norvino.beneficiary.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BaseValueModel(val value: String)

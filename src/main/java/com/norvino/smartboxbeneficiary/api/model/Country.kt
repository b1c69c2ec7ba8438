/*
 * Country with a required code; the name is optional and defaults to null.
 */
package com.norvino.smartboxbeneficiary.api.model

data class Country(
        val code: String,
        val name: String? = null)

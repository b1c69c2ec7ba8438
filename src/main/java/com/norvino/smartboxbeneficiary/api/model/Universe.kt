/*
 * Pairs a universe code with its name; data-class equality compares both fields.
 */
package com.norvino.smartboxbeneficiary.api.model

data class Universe(
    val code: String,
    val name: String
)

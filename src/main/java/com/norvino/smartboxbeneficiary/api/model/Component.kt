/*
 * Wraps a single required name string and carries no other fields.
 */
package com.norvino.smartboxbeneficiary.api.model

data class Component(
        val name: String)

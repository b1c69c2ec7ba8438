package com.norvino.smartboxbeneficiary.api.model

/**
 * An activity and its components
 * @param id the activity's unique identifier
 * @param components The list of the components contained in this activity
 */

data class Experience(
    val id: String,
    val components: Array<Component>
)

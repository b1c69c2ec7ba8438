/*
 * Room row for an experience, keyed by its string id and pointing to a partner through partnerId.
 */
package com.norvino.smartboxbeneficiary.persistency.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.norvino.smartboxbeneficiary.persistency.model.local.LocalImage
import com.norvino.smartboxbeneficiary.state.states.Experience

/**
 * components and images are lists, so Room needs type converters to store them.
 */
@Entity(tableName = "experiences")
data class ExperienceEntity(
    @PrimaryKey val id: String,
    val partnerId: String,
    val name: String?,
    val description: String?,
    val averageRating: Float?,
    val reviewsNumber: Int?,
    val isReservable: Boolean?,
    val components: List<Experience>,
    val peopleNumber: String?,
    val images: List<LocalImage>

)

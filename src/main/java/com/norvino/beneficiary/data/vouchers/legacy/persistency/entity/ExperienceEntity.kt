/*
 * Defines the Room row for an experience, keyed by id and tied to one partner through partnerId.
 */
package com.norvino.beneficiary.data.vouchers.legacy.persistency.entity

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.norvino.beneficiary.data.local.LocalImage
import com.norvino.beneficiary.data.vouchers.legacy.redux.states.Experience

/**
 * partnerId must reference a partner id, and the index on it lets partner lookups and foreign-key
 * checks avoid a full scan of the experiences table.
 */
@Entity(
    tableName = "experiences",
    foreignKeys = [ForeignKey(entity = PartnerEntity::class, parentColumns = arrayOf("id"), childColumns = arrayOf("partnerId"))],
    indices = [Index(value = ["partnerId"])]
)
data class ExperienceEntity(
    @PrimaryKey
    val id: String,
    val partnerId: String,
    val name: String?,
    val description: String?,
    val averageRating: Float?,
    val reviewsNumber: Int?,
    val isReservable: Boolean?,
    val components: List<Experience>,
    val peopleNumber: String?,
    val restrictions: List<String>?,
    val images: List<LocalImage>
)

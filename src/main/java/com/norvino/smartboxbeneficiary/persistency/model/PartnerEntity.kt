/*
 * Defines the Room table experience_partners, one row per partner keyed by a caller-supplied
 * string id, with optional contact, location and charge details.
 */
package com.norvino.smartboxbeneficiary.persistency.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal

/**
 * Room stores the BigDecimal coordinates only through a type converter.
 */
@Entity(tableName = "experience_partners")
data class PartnerEntity(
    @PrimaryKey(autoGenerate = false) val id: String,
    val name: String?,
    val address: String?,
    val city: String?,
    val postalCode: String?,
    val regionName: String?,
    val phoneNumber: String?,
    val supplementalCharges: String?,
    val countryCode: String?,
    val countryName: String?,
    val longitude: BigDecimal?,
    val latitude: BigDecimal?
)

/*
 * Describes a row of the partner table, holding a partner's location, contact details and
 * supplemental charges, keyed by a string id.
 */
package com.norvino.beneficiary.data.vouchers.legacy.persistency.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The name column is indexed, and every field but id is nullable.
 */
@Entity(tableName = "partner")
data class PartnerEntity(
    @PrimaryKey
    val id: String,
    @ColumnInfo(index = true)
    val name: String?,
    val address: String?,
    val city: String?,
    val postalCode: String?,
    val regionName: String?,
    val supplementalCharges: String?,
    val countryCode: String?,
    val countryName: String?,
    val longitude: Double?,
    val latitude: Double?,
    val phoneNumber: String?,
    val emailAddress: String?,
    val website: String?,
    val preferredContactMethod: String?
)

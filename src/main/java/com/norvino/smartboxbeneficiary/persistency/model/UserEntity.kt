/*
 * Maps one row of the Room table "user", which holds a person's contact details and billing
 * address. The email is the primary key, so the table holds at most one row per email, and
 * UserWithBoxes matches boxes to a user through it. Every column is a non-null String, so each
 * field needs a value.
 */
package com.norvino.smartboxbeneficiary.persistency.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user")
data class UserEntity(
    @PrimaryKey @ColumnInfo(name = "email") val email: String,
    @ColumnInfo(name = "firstName") val firstName: String,
    @ColumnInfo(name = "lastName") val lastName: String,
    @ColumnInfo(name = "countryCode") val countryCode: String,
    @ColumnInfo(name = "phoneNumber") val phoneNumber: String,
    @ColumnInfo(name = "billingFirstName") val billingFirstName: String,
    @ColumnInfo(name = "billingLastName") val billingLastName: String,
    @ColumnInfo(name = "billingAddressOne") val billingAddressOne: String,
    @ColumnInfo(name = "billingAddressTwo") val billingAddressTwo: String,
    @ColumnInfo(name = "billingCity") val billingCity: String,
    @ColumnInfo(name = "billingPostalCode") val billingPostalCode: String,
    @ColumnInfo(name = "billingCountryCode") val billingCountryCode: String,
)

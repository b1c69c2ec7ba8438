/*
 * Stores per-voucher local UI state in Room, one row per voucher code: banner flags plus an
 * optional saved search place, coordinates, radius and date range. Several property names differ
 * from their columns, so raw queries must use the column names given here.
 */
package com.norvino.beneficiary.data.vouchers.persistency

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.threeten.bp.LocalDate

/**
 * Room can persist the LocalDate columns only through a registered type converter.
 */
@Entity(tableName = "voucher_local_data")
data class VoucherLocalDataEntity(
    @PrimaryKey @ColumnInfo(name = "code") val code: String,
    @ColumnInfo(name = "closed_covid_banner") val closedCovidBanner: Boolean,
    @ColumnInfo(name = "closed_promotional_banner") val closedPromotionalBanner: Boolean,
    @ColumnInfo(name = "displayed_extra_nights_banner") val displayedMelveToBanner: Boolean,
    @ColumnInfo(name = "closed_extra_nights_list_banner") val closedMelveToListBanner: Boolean,
    @ColumnInfo(name = "name") val searchLocationName: String?,
    @ColumnInfo(name = "description") val searchLocationDescription: String?,
    @ColumnInfo(name = "latitude") val searchLocationLatitude: Double?,
    @ColumnInfo(name = "longitude") val searchLocationLongitude: Double?,
    @ColumnInfo(name = "radius") val searchLocationRadius: Double?,
    @ColumnInfo(name = "local_date_start") val searchDateStart: LocalDate?,
    @ColumnInfo(name = "local_date_end") val searchDateEnd: LocalDate?
)

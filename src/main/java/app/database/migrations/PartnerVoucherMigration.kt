/*
 * Rebuilds two tables in the 12 to 13 step using the copy-and-rename pattern: create a _temp table
 * with the new layout, copy rows into it, drop the old table, then rename the temp table to the
 * old name. voucher_local_data gains seven nullable search columns, and partner changes its
 * longitude and latitude to REAL. Both rebuilds run inside the runInTransaction wrapper, whose
 * block receives the database as this. Within each rebuild the copy must come before the drop, and
 * the rename can only succeed once the old name is free.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.runInTransaction

internal class PartnerVoucherMigration : Migration(12, 13) {
    override fun migrate(database: SupportSQLiteDatabase) = database.runInTransaction {
        recreateVoucherLocalDataTable(this)
        recreatePartnerTable(this)
    }

    private fun recreatePartnerTable(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE `partner_temp` ( `partner_id` TEXT PRIMARY KEY NOT NULL, `partner_name` TEXT, `partner_address` TEXT , `partner_city` TEXT, `partner_postal_code` TEXT, `partner_region_name` TEXT, `partner_supplemental_charges` TEXT, `partner_country_code` TEXT, `partner_country_name` TEXT, `partner_longitude` REAL, `partner_latitude` REAL, `partner_phone_number` TEXT, `partner_email_address` TEXT, `partner_website` TEXT, `partner_preferred_contact_method` TEXT)".trimIndent())
        // Columns are copied by position, 15 in and 15 out. For coordinates, NULL or an empty
        // string becomes NULL and anything else is CAST to REAL, so '' gives NULL and '2.35' gives
        // 2.35.
        db.execSQL("INSERT INTO `partner_temp` SELECT `partner_id`, `partner_name`, `partner_address`, `partner_city`, `partner_postal_code`, `partner_region_name`, `partner_supplemental_charges`, `partner_country_code`, `partner_country_name`, CASE WHEN `partner_longitude` IS NULL OR `partner_longitude` = '' THEN NULL ELSE CAST(`partner_longitude` AS REAL) END, CASE WHEN `partner_latitude` IS NULL OR `partner_latitude` = '' THEN NULL ELSE CAST(`partner_latitude` AS REAL) END, `partner_phone_number`, `partner_email_address`, `partner_website`, `partner_preferred_contact_method` FROM `partner`".trimIndent())
        db.execSQL("DROP TABLE IF EXISTS `partner`")
        db.execSQL("ALTER TABLE `partner_temp` RENAME TO `partner`")
    }

    private fun recreateVoucherLocalDataTable(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE `voucher_local_data_temp` ( `voucher_local_data_voucher_code` TEXT PRIMARY KEY NOT NULL, `voucher_local_data_closed_covid_banner` INTEGER NOT NULL, `voucher_local_data_closed_promotional_banner` INTEGER NOT NULL, `voucher_local_data_displayed_extra_nights_banner` INTEGER NOT NULL, `voucher_local_data_closed_extra_nights_list_banner` INTEGER NOT NULL, `voucher_local_data_search_location_name` TEXT, `voucher_local_data_search_location_description` TEXT, `voucher_local_data_search_location_latitude` REAL, `voucher_local_data_search_location_longitude` REAL, `voucher_local_data_search_location_radius` REAL, `voucher_local_data_search_date_start` TEXT, `voucher_local_data_search_date_end` TEXT, FOREIGN KEY(`voucher_local_data_voucher_code`) REFERENCES `voucher`(`voucher_code`) ON UPDATE CASCADE ON DELETE CASCADE)".trimIndent())
        // The five banner flags carry over. The seven new search columns (name, description,
        // latitude, longitude, radius, start date, end date) get NULL for every existing row,
        // giving 5 plus 7 values for the 12 columns.
        db.execSQL("INSERT INTO `voucher_local_data_temp` SELECT `voucher_local_data_voucher_code`, `voucher_local_data_closed_covid_banner`, `voucher_local_data_closed_promotional_banner`, `voucher_local_data_displayed_extra_nights_banner`, `voucher_local_data_closed_extra_nights_list_banner`, NULL, NULL, NULL, NULL, NULL, NULL, NULL FROM `voucher_local_data`".trimIndent())
        db.execSQL("DROP TABLE IF EXISTS `voucher_local_data`")
        db.execSQL("ALTER TABLE `voucher_local_data_temp` RENAME TO `voucher_local_data`")
    }
}

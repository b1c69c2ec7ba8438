/*
 * Upgrades the schema from version 5 to 6 in one `runInTransaction` block. It adds a
 * `place_suggestion` table linked to vouchers, then rebuilds `partner` to add three contact
 * columns. The rebuild follows the usual sequence: create a temp table, copy rows by position,
 * drop the old table and rename the temp table. Existing partners get NULL in the new columns.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.runInTransaction

class Migration5To6: Migration(5, 6) {

    /**
     * `IF NOT EXISTS` leaves an existing `place_suggestion` table as it is. The composite primary
     * key allows a given name only once per voucher code, and deleting a voucher deletes its
     * suggestions.
     */
    private fun migratePlaceSuggestionTable(db: SupportSQLiteDatabase) {
        db.execSQL("""CREATE TABLE IF NOT EXISTS `place_suggestion` (
            `place_suggestion_voucher_code` TEXT NOT NULL, 
            `place_suggestion_name` TEXT NOT NULL, 
            `place_suggestion_description` TEXT, 
            `place_suggestion_latitude` TEXT, 
            `place_suggestion_longitude` TEXT, 
            `place_suggestion_timestamp` INTEGER, 
            PRIMARY KEY(`place_suggestion_voucher_code`, `place_suggestion_name`), 
            FOREIGN KEY(`place_suggestion_voucher_code`) REFERENCES `voucher`(`voucher_code`) ON UPDATE NO ACTION ON DELETE CASCADE )""".trimIndent())

        db.execSQL("CREATE INDEX IF NOT EXISTS `index_place_suggestion_place_suggestion_voucher_code` ON `place_suggestion` (`place_suggestion_voucher_code`)".trimIndent())
    }

    private fun migratePartnerTable(db: SupportSQLiteDatabase) {
        val partnerTempTableName = "partner_temp"

        // The three new columns, email address, website and preferred contact method, are added at
        // the end of the column list.
        db.execSQL("""
            CREATE TABLE `$partnerTempTableName` (
                `partner_id` TEXT PRIMARY KEY NOT NULL, 
                `partner_name` TEXT, 
                `partner_address` TEXT , 
                `partner_city` TEXT, 
                `partner_postal_code` TEXT, 
                `partner_region_name` TEXT, 
                `partner_supplemental_charges` TEXT, 
                `partner_country_code` TEXT, 
                `partner_country_name` TEXT, 
                `partner_longitude` TEXT, 
                `partner_latitude` TEXT, 
                `partner_phone_number` TEXT, 
                `partner_email_address` TEXT, 
                `partner_website` TEXT, 
                `partner_preferred_contact_method` TEXT)""".trimIndent())

        // The three trailing NULLs fill the three new columns. The first twelve selected columns
        // keep the same order as in the temp table, because the copy is positional.
        db.execSQL("""
            INSERT INTO `$partnerTempTableName` 
                SELECT 
                    `partner_id`, `partner_name`, `partner_address`, `partner_city`, 
                    `partner_postal_code`, `partner_region_name`, `partner_supplemental_charges`, 
                    `partner_country_code`, `partner_country_name`, `partner_longitude`, 
                    `partner_latitude`, `partner_phone_number`, NULL, NULL, NULL 
                        FROM `partner`""".trimIndent())

        // The old table must be dropped before the rename, because `partner` cannot be reused as a
        // name while it still exists.
        db.execSQL("DROP TABLE IF EXISTS `partner`")

        db.execSQL("ALTER TABLE `$partnerTempTableName` RENAME TO `partner`")
    }

    /**
     * `place_suggestion` does not depend on `partner`, so the two steps are independent.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        db.runInTransaction {
            migratePlaceSuggestionTable(this)
            migratePartnerTable(this)
        }
    }
}

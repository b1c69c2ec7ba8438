/*
 * Upgrades the Room schema from version 2 to 3 by rebuilding the `completed_booking` and
 * `local_booking` tables so that each `*_box_id` column becomes a `*_voucher_id` column. Each
 * rebuild follows the same fixed sequence: create a temp table with the new layout, copy every row
 * across by position, drop the old table, rename the temp table to the old name, and re-create its
 * indices. Column names are changed through this copy-and-rename sequence, with no column-rename
 * statement. `migrate` runs both rebuilds inside one `runInTransaction` block, passing the
 * database as the block's receiver.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.DatabaseConstants
import app.database.runInTransaction

class Migration2To3 : Migration(2, 3) {

    /**
     * Supplies the name of the second column of the rebuilt `local_booking` table; the result is
     * the same whatever argument is passed.
     */
    private fun voucherIdColumnName(constants: DatabaseConstants): String = "local_booking_voucher_id"
    /**
     * The INSERT ... SELECT copies by column position, not by name. The second selected column,
     * `local_booking_box_id`, therefore lands in the voucher id column, so the SELECT list must
     * keep the same order and count as the CREATE TABLE list.
     */
    private fun migrateLocalBookingTable(db: SupportSQLiteDatabase) {
        // The temp name must not clash with an existing table, or the CREATE fails. It exists only
        // until the rename near the end of this method.
        val tempTableName = "local_booking_temp"

        // Create the new table
        db.execSQL("""
            CREATE TABLE `$tempTableName` 
            (`local_booking_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `${voucherIdColumnName(DatabaseConstants)}` TEXT NOT NULL, 
            `local_booking_activity_id` TEXT NOT NULL, 
            `local_booking_experience_id` TEXT NOT NULL, 
            `local_booking_user_info` TEXT NOT NULL, 
            `local_booking_check_in_date` TEXT, 
            `local_booking_checkout_date` TEXT, 
            `local_booking_instant` INTEGER, 
            `local_booking_availability` TEXT, 
            `local_booking_duration` INTEGER NOT NULL, 
            `local_booking_additional_requirements` TEXT NOT NULL, 
            `local_booking_total_to_pay` TEXT NOT NULL, 
            `local_booking_upsell_payment_url` TEXT, 
            `local_booking_selected_payment_method` TEXT, 
            FOREIGN KEY(`local_booking_experience_id`) REFERENCES `experience`(`experience_id`) 
                ON UPDATE NO ACTION ON DELETE CASCADE ) 
        """.trimIndent())

        // Copy data from the old table to the new one
        db.execSQL("""
            INSERT INTO `$tempTableName` 
                SELECT 
                    `local_booking_id`, `local_booking_box_id`, `local_booking_activity_id`, 
                    `local_booking_experience_id`, `local_booking_user_info`, `local_booking_check_in_date`, 
                    `local_booking_checkout_date`, `local_booking_instant`, `local_booking_availability`, 
                    `local_booking_duration`, `local_booking_additional_requirements`, `local_booking_total_to_pay`, 
                    `local_booking_upsell_payment_url`, `local_booking_selected_payment_method`  
                FROM `local_booking`
        """.trimIndent())

        // Remove the old table
        db.execSQL("DROP TABLE IF EXISTS `local_booking`")

        // Change the table name to the correct one
        db.execSQL("ALTER TABLE `$tempTableName` RENAME TO `local_booking`")

        // Re-create indices
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_local_booking_local_booking_experience_id` ON `local_booking` (`local_booking_experience_id`)")
    }

    /**
     * Same rebuild pattern for `completed_booking`: `completed_booking_box_id` is copied into
     * `completed_booking_voucher_id`, which gains a cascading foreign key to
     * `box`(`box_voucher_id`). A NULL in any source column that maps to a NOT NULL column makes
     * the copy fail.
     */
    private fun migrateCompletedBookingTable(db: SupportSQLiteDatabase) {
        val completedBookingTempTableName = "completed_booking_temp"

        // Create the new table
        db.execSQL("""
            CREATE TABLE `$completedBookingTempTableName` 
            (`completed_booking_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
            `completed_booking_voucher_id` TEXT NOT NULL, 
            `completed_booking_experience_id` TEXT NOT NULL, 
            `completed_booking_start_date` TEXT NOT NULL, 
            `completed_booking_end_date` TEXT, 
            `completed_booking_status` TEXT, 
            `completed_booking_raw_status` TEXT, 
            FOREIGN KEY(`completed_booking_voucher_id`) 
                REFERENCES `box`(`box_voucher_id`) ON UPDATE NO ACTION ON DELETE CASCADE , 
            FOREIGN KEY(`completed_booking_experience_id`) 
                REFERENCES `experience`(`experience_id`) ON UPDATE NO ACTION ON DELETE CASCADE) 
        """.trimIndent())

        // Copy data from the old table to the new one
        db.execSQL("""
            INSERT INTO `$completedBookingTempTableName` 
                SELECT 
                    `completed_booking_id`, `completed_booking_box_id`, `completed_booking_experience_id`, 
                    `completed_booking_start_date`, `completed_booking_end_date`, `completed_booking_status`, 
                    `completed_booking_raw_status` 
                FROM `completed_booking`
        """.trimIndent())

        // Remove the old table
        db.execSQL("DROP TABLE IF EXISTS `completed_booking`")

        // Change the table name to the correct one
        db.execSQL("ALTER TABLE `$completedBookingTempTableName` RENAME TO `completed_booking`")

        // Re-create indices
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_completed_booking_completed_booking_voucher_id` ON `completed_booking` (`completed_booking_voucher_id`)")
        // Dropping the old table also dropped its indices, so both are re-created. These are
        // UNIQUE, so if the old rows repeat a voucher id or an experience id, index creation
        // fails.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_completed_booking_completed_booking_experience_id` ON `completed_booking` (`completed_booking_experience_id`)")
    }

    /**
     * `this` inside the block is the receiver that `runInTransaction` provides. The two rebuilds
     * touch separate tables, and each is self-contained from create through index.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        db.runInTransaction {
            migrateCompletedBookingTable(this)
            migrateLocalBookingTable(this)
        }
    }
}

/*
 * Moves the schema from version 6 to 7 by rebuilding the voucher and booking tables under new
 * definitions while keeping their rows, and by recreating the experience partner index. Each table
 * rebuild follows the same order: create a temp table, copy the rows across, drop the old table,
 * rename the temp one and recreate its index. SQLite's ALTER TABLE cannot change constraints such
 * as foreign keys in place. All steps run inside the runInTransaction block, with the database as
 * its receiver.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.runInTransaction

class Migration6To7 : Migration(6, 7) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.runInTransaction {
            rebuildVoucher(this)
            // Voucher is rebuilt first, so the table named by booking_temp's foreign key already
            // exists under its final name `voucher` when booking is rebuilt.
            rebuildBooking(this)
            rebuildExperienceIndex(this)
        }
    }

    private fun rebuildVoucher(db: SupportSQLiteDatabase) {
        val voucherTableCreateSql =
            "CREATE TABLE `voucher_temp` (`voucher_code` TEXT PRIMARY KEY NOT NULL, `voucher_confirmation_code` TEXT, `voucher_status` TEXT NOT NULL, `voucher_type` TEXT, `voucher_is_redeemed` INTEGER NOT NULL, `voucher_is_invoiced` INTEGER NOT NULL, `voucher_expiration_date` TEXT, `voucher_grace_period_end_date` TEXT, `voucher_booking_url` TEXT, `voucher_exchange_url` TEXT, `voucher_product_id` TEXT, `voucher_user_email` TEXT, FOREIGN KEY(`voucher_product_id`) REFERENCES `product`(`product_id`) ON UPDATE CASCADE ON DELETE CASCADE, FOREIGN KEY(`voucher_user_email`) REFERENCES `user`(`user_email`) ON UPDATE CASCADE ON DELETE CASCADE)"

        db.execSQL(voucherTableCreateSql)

        // INSERT ... SELECT copies by position, so the selected columns must stay in the same
        // order as the CREATE statement. Both list the same twelve columns here.
        val voucherTableInsertSql =
            "INSERT INTO `voucher_temp` SELECT `voucher_code`, `voucher_confirmation_code`, `voucher_status`, `voucher_type`, `voucher_is_redeemed`, `voucher_is_invoiced`, `voucher_expiration_date`, `voucher_grace_period_end_date`, `voucher_booking_url`, `voucher_exchange_url`, `voucher_product_id`, `voucher_user_email` FROM `voucher`"

        db.execSQL(voucherTableInsertSql)

        val dropVoucherTable = "DROP TABLE IF EXISTS `voucher`"

        db.execSQL(dropVoucherTable)

        val renameVoucherTableSql = "ALTER TABLE `voucher_temp` RENAME TO `voucher`"

        db.execSQL(renameVoucherTableSql)

        // Dropping the old table also dropped its indexes, so the product id index is created
        // again on the renamed table.
        val createVoucherProductIdIndex =
            "CREATE INDEX IF NOT EXISTS `index_voucher_voucher_product_id` ON `voucher` (`voucher_product_id`)"

        db.execSQL(createVoucherProductIdIndex)
    }

    private fun rebuildBooking(db: SupportSQLiteDatabase) {
        val bookingTableCreateSql =
            "CREATE TABLE `booking_temp` (`booking_voucher_code` TEXT PRIMARY KEY NOT NULL, `booking_experience_id` TEXT NOT NULL, `booking_start_date` TEXT NOT NULL, `booking_end_date` TEXT, `booking_status` TEXT, `booking_raw_status` TEXT, FOREIGN KEY(`booking_voucher_code`) REFERENCES `voucher`(`voucher_code`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`booking_experience_id`) REFERENCES `experience`(`experience_id`) ON UPDATE NO ACTION ON DELETE CASCADE)"

        db.execSQL(bookingTableCreateSql)

        val bookingTableInsertSql = "INSERT INTO `booking_temp` SELECT `booking_voucher_code`, `booking_experience_id`, `booking_start_date`, `booking_end_date`, `booking_status`, `booking_raw_status` FROM `booking`"

        db.execSQL(bookingTableInsertSql)

        val dropBookingTable = "DROP TABLE IF EXISTS `booking`"

        db.execSQL(dropBookingTable)

        val renameBookingTableSql = "ALTER TABLE `booking_temp` RENAME TO `booking`"

        db.execSQL(renameBookingTableSql)

        val createBookingExperienceIdIndex = "CREATE INDEX IF NOT EXISTS `index_booking_booking_experience_id` ON `booking` (`booking_experience_id`)"

        db.execSQL(createBookingExperienceIdIndex)
    }

    private fun rebuildExperienceIndex(db: SupportSQLiteDatabase) {
        // This DROP INDEX has no IF EXISTS, so the migration needs the index to be present at
        // version 6. The create that follows then always builds it anew.
        val dropIndex = "DROP INDEX `index_experience_experience_partner_id`"

        db.execSQL(dropIndex)

        val createIndex = "CREATE INDEX IF NOT EXISTS `index_experience_experience_partner_id` ON `experience` (`experience_partner_id`)"

        db.execSQL(createIndex)
    }
}

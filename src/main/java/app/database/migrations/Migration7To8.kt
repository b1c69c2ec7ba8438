/*
 * Moves the schema from version 7 to 8 by rebuilding the experience table with a new restrictions
 * column and the booking table with three cancellation columns. Both use the same create, copy,
 * drop and rename sequence, after which the index lost with the old table is created again.
 * Existing rows keep all their old values and get NULL in the new columns.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.runInTransaction

class Migration7To8 : Migration(7, 8) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.runInTransaction {
            // Experience is rebuilt before booking, so booking_temp's foreign key to `experience`
            // names the table in its final version 8 form.
            rebuildExperience(this)
            rebuildBooking(this)
        }
    }

    private fun rebuildBooking(db: SupportSQLiteDatabase) {
        // The new columns are all nullable: is_cancellable is INTEGER, the until date is TEXT and
        // the policy days are REAL. This lets the NULL copies below fit their definitions.
        val bookingTableCreateSql =
            "CREATE TABLE `booking_temp` (`booking_voucher_code` TEXT PRIMARY KEY NOT NULL, `booking_experience_id` TEXT NOT NULL, `booking_start_date` TEXT NOT NULL, `booking_end_date` TEXT, `booking_status` TEXT, `booking_raw_status` TEXT, `booking_is_cancellable` INTEGER, `booking_cancellable_until_date` TEXT, `booking_cancellable_policy_days` REAL, FOREIGN KEY(`booking_voucher_code`) REFERENCES `voucher`(`voucher_code`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`booking_experience_id`) REFERENCES `experience`(`experience_id`) ON UPDATE NO ACTION ON DELETE CASCADE)"

        db.execSQL(bookingTableCreateSql)

        // The new cancellation columns start out as NULL
        val bookingTableInsertSql =
            "INSERT INTO `booking_temp` SELECT `booking_voucher_code`, `booking_experience_id`, `booking_start_date`, `booking_end_date`, `booking_status`, `booking_raw_status`, NULL, NULL, NULL FROM `booking`"

        db.execSQL(bookingTableInsertSql)

        val dropBookingTable = "DROP TABLE IF EXISTS `booking`"

        db.execSQL(dropBookingTable)

        val renameBookingTableSql =
            "ALTER TABLE `booking_temp` RENAME TO `booking`"

        db.execSQL(renameBookingTableSql)

        val createBookingExperienceIdIndex =
            "CREATE INDEX IF NOT EXISTS `index_booking_booking_experience_id` ON `booking` (`booking_experience_id`)"

        // The booking experience id index went away with the old table, so it is created again
        // here.
        db.execSQL(createBookingExperienceIdIndex)
    }

    private fun rebuildExperience(db: SupportSQLiteDatabase) {
        val experienceTableCreateSql =
            "CREATE TABLE `experience_temp` (`experience_id` TEXT PRIMARY KEY NOT NULL, `experience_partner_id` TEXT NOT NULL, `experience_name` TEXT, `experience_description` TEXT, `experience_average_rating` REAL, `experience_reviews_number` INTEGER, `experience_is_reservable` INTEGER, `experience_components` TEXT NOT NULL, `experience_people_number` TEXT, `experience_restrictions` TEXT, `experience_images` TEXT NOT NULL, FOREIGN KEY(`experience_partner_id`) REFERENCES `partner`(`partner_id`) ON UPDATE NO ACTION ON DELETE CASCADE)"

        db.execSQL(experienceTableCreateSql)

        // The new restrictions column starts out as NULL
        val experienceTableInsertSql =
            "INSERT INTO `experience_temp` SELECT `experience_id`, `experience_partner_id`, `experience_name`, `experience_description`, `experience_average_rating`, `experience_reviews_number`, `experience_is_reservable`, `experience_components`, `experience_people_number`, NULL, `experience_images` FROM `experience`"

        // The copy is positional. Of the eleven values, NULL sits tenth to line up with
        // experience_restrictions, between people_number and images. Putting NULL at the end would
        // send it into the NOT NULL images column and the insert would fail.
        db.execSQL(experienceTableInsertSql)

        val dropExperienceTable = "DROP TABLE IF EXISTS `experience`"

        db.execSQL(dropExperienceTable)

        val renameExperienceTableSql =
            "ALTER TABLE `experience_temp` RENAME TO `experience`"

        db.execSQL(renameExperienceTableSql)

        val createExperiencePartnerIdIndex =
            "CREATE INDEX IF NOT EXISTS `index_experience_experience_partner_id` ON `experience` (`experience_partner_id`)"

        // Recreated because dropping the old experience table removed its partner id index.
        db.execSQL(createExperiencePartnerIdIndex)
    }
}

/*
 * Upgrades the schema from version 3 to 4 by rebuilding `user`, `product`, `experience` and
 * `local_booking` in place, and by replacing `box` with `voucher` and `completed_booking` with
 * `booking`. Each in-place rebuild creates a temp table, copies rows by position, drops the old
 * table and renames the temp table. Renamed columns get their values from the old column at the
 * same position, and newly added columns are filled with NULL. `migrate` orders the steps so that
 * `user` and `product` are built before `voucher`, which names them in its foreign keys. `voucher`
 * and `experience` are built before `booking` and `local_booking`, which reference them.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.DatabaseConstants
import app.database.DatabaseDefaults
import app.database.runInTransaction

class Migration3To4 : Migration(3, 4) {
    /**
     * Returns the voucher column name that the 2→3 migration created in `local_booking`; this is
     * the source for the new `local_booking_voucher_code`. The result does not depend on the
     * argument.
     */
    private fun voucherIdColumnName(constants: DatabaseConstants): String = "local_booking_voucher_id"
    /**
     * Returns the old product key column name, which is copied into the new `product_id`. The
     * result does not depend on the argument.
     */
    private fun productIdColumnName(defaults: DatabaseDefaults): String = "product_product_id"

    /**
     * Keeps the `local_booking` layout from version 3 but renames its second column from
     * `local_booking_voucher_id` to `local_booking_voucher_code`. This runs last, so `experience`
     * already has its final form when this table is built.
     */
    private fun migrateLocalBookingTableV4(db: SupportSQLiteDatabase) {
        val tempTableName = "local_booking_temp"

        // Create the new table
        db.execSQL("""
            CREATE TABLE `$tempTableName` 
            (`local_booking_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
            `local_booking_voucher_code` TEXT NOT NULL, 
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
                    `local_booking_id`, `${voucherIdColumnName(DatabaseConstants)}`, `local_booking_activity_id`, 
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

    private fun migrateBookingTable(db: SupportSQLiteDatabase) {
        // The SQL is not passed through `trimIndent`; the leading whitespace is harmless to
        // SQLite.
        db.execSQL("""
            CREATE TABLE `booking` (
                `booking_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, 
                `booking_voucher_code` TEXT NOT NULL, 
                `booking_experience_id` TEXT NOT NULL, 
                `booking_start_date` TEXT NOT NULL, 
                `booking_end_date` TEXT, 
                `booking_status` TEXT, 
                `booking_raw_status` TEXT, 
                FOREIGN KEY(`booking_voucher_code`) REFERENCES `voucher`(`voucher_code`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE , 
                FOREIGN KEY(`booking_experience_id`) REFERENCES `experience`(`experience_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE)""")

        // The SELECT maps by position, so `completed_booking_voucher_id` fills
        // `booking_voucher_code`. `booking` is a new name, so no rename step follows.
        db.execSQL("""
            INSERT INTO `booking` SELECT `completed_booking_id`, `completed_booking_voucher_id`, 
            `completed_booking_experience_id`, `completed_booking_start_date`, 
            `completed_booking_end_date`, `completed_booking_status`, 
            `completed_booking_raw_status` FROM `completed_booking`
        """)

        // Dropping `completed_booking` takes its indices with it. The replacements are named after
        // `booking` and are UNIQUE, so duplicate voucher codes or experience ids in the copied
        // rows make them fail.
        db.execSQL("DROP TABLE IF EXISTS `completed_booking`")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_booking_booking_voucher_code` ON `booking` (`booking_voucher_code`)")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_booking_booking_experience_id` ON `booking` (`booking_experience_id`)")
    }

    /**
     * Adds four columns to `experience`: cancellability flag, cancellable-until date, cancellable
     * days and restrictions. Existing rows receive NULL for each of them.
     */
    private fun migrateExperienceTable(db: SupportSQLiteDatabase) {
        val experienceTempTableName = "experience_temp"

        db.execSQL("""
            CREATE TABLE `$experienceTempTableName` (
                `experience_id` TEXT PRIMARY KEY NOT NULL, 
                `experience_partner_id` TEXT NOT NULL, 
                `experience_name` TEXT, 
                `experience_description` TEXT, 
                `experience_average_rating` REAL, 
                `experience_reviews_number` INTEGER, 
                `experience_is_reservable` INTEGER, 
                `experience_components` TEXT NOT NULL, 
                `experience_people_number` TEXT, 
                `experience_is_cancellable` INTEGER, 
                `experience_cancellable_until_date` TEXT, 
                `experience_cancellable_days_until` REAL, 
                `experience_restrictions` TEXT, 
                `experience_images` TEXT NOT NULL, 
                FOREIGN KEY(`experience_partner_id`) REFERENCES `partner`(`partner_id`) 
                    ON UPDATE NO ACTION ON DELETE CASCADE)""")

        // The four NULLs sit at positions 10 to 13 of the SELECT, matching the four new columns.
        // `experience_images` stays at position 14, matching its place in the temp table.
        db.execSQL("""
            INSERT INTO `$experienceTempTableName` 
                SELECT 
                    `experience_id`, `experience_partner_id`, `experience_name`, `experience_description`, 
                    `experience_average_rating`, `experience_reviews_number`, `experience_is_reservable`, 
                    `experience_components`, `experience_people_number`, NULL, NULL, NULL, NULL, 
                    `experience_images` FROM `experience`""")

        db.execSQL("DROP TABLE IF EXISTS `experience`")

        db.execSQL("ALTER TABLE `$experienceTempTableName` RENAME TO `experience`")

        // UNIQUE on partner id means at most one experience row per partner; duplicates in the old
        // data make this statement fail.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_experience_experience_partner_id` ON `experience` (`experience_partner_id`)")
    }

    /**
     * Rebuilds `product` so that its primary key column is named `product_id`; this is the column
     * that `voucher_product_id` references. `product` has no index to re-create.
     */
    private fun migrateProductTable(db: SupportSQLiteDatabase) {
        val productTempTableName = "product_temp"

        db.execSQL("""
                    CREATE TABLE `$productTempTableName` 
                    (`product_id` TEXT PRIMARY KEY NOT NULL, 
                    `product_name` TEXT, 
                    `product_description` TEXT, 
                    `product_is_reservable` INTEGER, 
                    `product_is_mixed` INTEGER, 
                    `product_is_exchange_only` INTEGER, 
                    `product_custom_type` TEXT, 
                    `product_images` TEXT, 
                    `product_universe` TEXT, 
                    `product_countries` TEXT)""")

        db.execSQL("""
                    INSERT INTO `$productTempTableName`
                        SELECT `${productIdColumnName(DatabaseDefaults)}`, `product_name`, `product_description`, `product_is_reservable`, `product_is_mixed`, 
                        `product_is_exchange_only`, `product_custom_type`, `product_images`, `product_universe`, `product_countries`
                            FROM `product`""")

        db.execSQL("DROP TABLE IF EXISTS `product`")
        db.execSQL("ALTER TABLE `$productTempTableName` RENAME TO `product`")
    }

    /**
     * Replaces `box` with a new `voucher` table; no rename is needed. Each `box_*` column is
     * copied into its `voucher_*` counterpart by position. Updates or deletes in `product` or
     * `user` cascade to the voucher rows that reference them.
     */
    private fun migrateVoucherTable(db: SupportSQLiteDatabase) {
        db.execSQL(
            """
                    CREATE TABLE `voucher` 
                    (`voucher_code` TEXT PRIMARY KEY NOT NULL, 
                    `voucher_confirmation_code` TEXT, 
                    `voucher_status` TEXT NOT NULL, 
                    `voucher_type` TEXT, 
                    `voucher_is_booked` INTEGER NOT NULL, 
                    `voucher_is_redeemed` INTEGER NOT NULL, 
                    `voucher_is_invoiced` INTEGER NOT NULL, 
                    `voucher_expiration_date` TEXT, 
                    `voucher_grace_period_end_date` TEXT, 
                    `voucher_booking_url` TEXT, 
                    `voucher_exchange_url` TEXT, 
                    `voucher_search_term` TEXT NOT NULL, 
                    `voucher_search_date` TEXT, 
                    `voucher_search_timestamp` TEXT, 
                    `voucher_review_sort_type` TEXT NOT NULL, 
                    `voucher_recent_searches` TEXT NOT NULL, 
                    `voucher_product_id` TEXT, 
                    `voucher_user_email` TEXT, 
                    FOREIGN KEY(`voucher_product_id`) REFERENCES `product`(`product_id`) ON UPDATE CASCADE ON DELETE CASCADE, 
                    FOREIGN KEY(`voucher_user_email`) REFERENCES `user`(`user_email`) ON UPDATE CASCADE ON DELETE CASCADE)
                    """
        )
        // The index is created before the copy, so it is filled as the rows are inserted. It is
        // not UNIQUE, so many vouchers may share one product.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_voucher_voucher_product_id` ON `voucher` (`voucher_product_id`)")

        // The literal NULL in fourth position fills the new `voucher_type` column.
        // `box_voucher_id` becomes the primary key `voucher_code`, so repeated or NULL ids make
        // the copy fail.
        db.execSQL(
            """
                    INSERT INTO `voucher` 
                    SELECT `box_voucher_id`, `box_voucher_confirmation_code`, `box_status`, NULL, 
                    `box_is_booked`, `box_is_redeemed`, `box_is_invoiced`, `box_expiration_date`, `box_grace_period_end_date`, `box_booking_url`, 
                    `box_exchange_url`, `box_search_term`, `box_search_date`, `box_search_timestamp`, `box_review_sort_type`, 
                    `box_recent_searches`, `box_product_id`, `box_user_email`
                    FROM `box`
                    """
        )

        // `box` has no successor under its old name; from here on, bookings refer to vouchers
        // through `voucher`.
        db.execSQL("DROP TABLE IF EXISTS `box`")
    }

    /**
     * Rebuilds `user` with the same column names and copies every listed column. Any old `user`
     * column not named in the SELECT is discarded.
     */
    private fun migrateUserTable(db: SupportSQLiteDatabase) {
        val userTempTableName = "user_temp"

        db.execSQL("""
            CREATE TABLE `$userTempTableName` 
            (`user_email` TEXT PRIMARY KEY NOT NULL, 
            `user_country_code` TEXT NOT NULL, 
            `user_first_name` TEXT, 
            `user_last_name` TEXT, 
            `user_phone_number` TEXT, 
            `user_billing_first_name` TEXT, 
            `user_billing_last_name` TEXT, 
            `user_billing_address_one` TEXT, 
            `user_billing_address_two` TEXT, 
            `user_billing_city` TEXT, 
            `user_billing_postal_code` TEXT, 
            `user_billing_country_code` TEXT)""")

        db.execSQL("""
            INSERT INTO `$userTempTableName`
                SELECT `user_email`, `user_country_code`, `user_first_name`, `user_last_name`, `user_phone_number`, 
                `user_billing_first_name`, `user_billing_last_name`, `user_billing_address_one`, `user_billing_address_two`, 
                `user_billing_city`, `user_billing_postal_code`, `user_billing_country_code`
                FROM `user`""")

        db.execSQL("DROP TABLE IF EXISTS `user`")
        db.execSQL("ALTER TABLE `$userTempTableName` RENAME TO `user`")
    }

    /**
     * The order matters for the references: `user` and `product` come before `voucher`, which
     * comes before `booking`. `experience` also comes before `booking` and `local_booking`.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        db.runInTransaction {
            migrateUserTable(this)
            migrateProductTable(this)
            migrateVoucherTable(this)
            migrateExperienceTable(this)
            migrateBookingTable(this)
            migrateLocalBookingTableV4(this)
        }
    }
}

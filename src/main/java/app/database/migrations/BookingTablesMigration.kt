/*
 * Moves the database from schema version 17 to 18 by creating four tables: booking favourites,
 * vouchers, recent searches and booking search criteria. migrate calls one private builder per
 * table inside the runInTransaction wrapper from app.database. Each builder first drops any table
 * of the same name and then creates it. Any rows held under that name are therefore discarded, and
 * the new table starts empty with exactly the columns listed here. The builders share no state and
 * do not depend on one another, so their call order does not change the result.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.runInTransaction

internal class BookingTablesMigration : Migration(17, 18) {

    /**
     * The lambda uses the outer database parameter rather than a receiver, so all four builders
     * get the same connection.
     */
    override fun migrate(database: SupportSQLiteDatabase) = database.runInTransaction {
        createBookingFavoriteActivityTable(database)
        createVoucherNewTable(database)
        createRecentSearchesTable(database)
        createBookingSearchCriteriaTable(database)
    }

    /**
     * A favourite is keyed on the pair of product id and activity id. The same activity can be
     * stored once per product, and a repeated pair is rejected by the primary key.
     */
    private fun createBookingFavoriteActivityTable(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `booking_favorite_activity`")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `booking_favorite_activity`( " +
                "`booking_favorite_activity_product_id` TEXT NOT NULL, " +
                "`booking_favorite_activity_activity_id` TEXT NOT NULL," +
                "PRIMARY KEY(`booking_favorite_activity_product_id`, `booking_favorite_activity_activity_id`)" +
                ")",
        )
    }

    /**
     * Rows are keyed on voucher id plus product id. Every location and date column is nullable, so
     * a criteria row can exist before a location or date range is chosen. Coordinates and radius
     * are REAL; dates are TEXT.
     */
    private fun createBookingSearchCriteriaTable(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `booking_search_criteria_new`")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `booking_search_criteria_new`( " +
                "`booking_search_criteria_new_voucher_id` TEXT NOT NULL, " +
                "`booking_search_criteria_new_product_id` TEXT NOT NULL, " +
                "`booking_search_criteria_new_location_name` TEXT, " +
                "`booking_search_criteria_new_location_description` TEXT, " +
                "`booking_search_criteria_new_location_qualified_name` TEXT, " +
                "`booking_search_criteria_new_location_radius` REAL, " +
                "`booking_search_criteria_new_location_latitude` REAL, " +
                "`booking_search_criteria_new_location_longitude` REAL, " +
                "`booking_search_criteria_new_date_start` TEXT, " +
                "`booking_search_criteria_new_date_end` TEXT," +
                "PRIMARY KEY(`booking_search_criteria_new_voucher_id`, `booking_search_criteria_new_product_id`)" +
                ")",
        )
    }

    /**
     * Keyed on voucher id plus location name, so searching the same place again for a voucher
     * collides with the existing row instead of adding one. Unlike the criteria table, name,
     * qualified name, radius and created_at are NOT NULL here; only description and coordinates
     * may be missing.
     */
    private fun createRecentSearchesTable(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `recent_searches_new`")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `recent_searches_new`( " +
                "`recent_searches_new_voucher_id` TEXT NOT NULL, " +
                "`recent_searches_new_location_name` TEXT NOT NULL, " +
                "`recent_searches_new_location_description` TEXT, " +
                "`recent_searches_new_location_qualified_name` TEXT NOT NULL, " +
                "`recent_searches_new_location_radius` REAL NOT NULL, " +
                "`recent_searches_new_location_lat` REAL, " +
                "`recent_searches_new_location_long` REAL, " +
                "`recent_searches_new_created_at` TEXT NOT NULL, " +
                "PRIMARY KEY(`recent_searches_new_voucher_id`, `recent_searches_new_location_name`)" +
                ")",
        )
    }

    /**
     * The voucher code is the single-column primary key. The three is_* flags are INTEGER NOT
     * NULL, the way Room stores booleans in SQLite. The expiration date is NOT NULL in this
     * version.
     */
    private fun createVoucherNewTable(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `voucher_new`")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS voucher_new (" +
                "voucher_new_code TEXT PRIMARY KEY NOT NULL, " +
                "voucher_new_confirmation_code TEXT, " +
                "voucher_new_status TEXT NOT NULL, " +
                "voucher_new_expiration_date TEXT NOT NULL, " +
                "voucher_new_grace_period_end_date TEXT, " +
                "voucher_new_is_booked INTEGER NOT NULL, " +
                "voucher_new_is_redeemed INTEGER NOT NULL, " +
                "voucher_new_is_invoiced INTEGER NOT NULL, " +
                "voucher_new_booking_url TEXT, " +
                "voucher_new_exchange_url TEXT, " +
                "voucher_new_product TEXT, " +
                "voucher_new_booking TEXT, " +
                "voucher_new_upcoming_activity TEXT, " +
                "voucher_new_created_at TEXT NOT NULL, " +
                "voucher_new_updated_at TEXT" +
                ")",
        )
    }
}

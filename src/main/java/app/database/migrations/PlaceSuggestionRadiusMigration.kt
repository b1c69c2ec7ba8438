/*
 * Adds a required radius column to place_suggestion in the 13 to 14 step while keeping its rows. A
 * temp table is created with the new layout, the voucher-code index is moved onto it, and existing
 * rows are copied across. The old table is then dropped and the temp table takes its name. SQLite
 * keeps an index attached to its table through ALTER TABLE RENAME, so the index ends up on the
 * final place_suggestion.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.runInTransaction

internal class PlaceSuggestionRadiusMigration : Migration(13, 14) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.runInTransaction {
            rebuildPlaceSuggestionTable(this)
        }
    }

    private fun rebuildPlaceSuggestionTable(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `place_suggestion_temp`" +
            "( `place_suggestion_voucher_code` TEXT NOT NULL, " +
            "`place_suggestion_name` TEXT NOT NULL, " +
            "`place_suggestion_description` TEXT, " +
            "`place_suggestion_latitude` TEXT, " +
            "`place_suggestion_longitude` TEXT, " +
            "`place_suggestion_timestamp` INTEGER, " +
            "`place_suggestion_radius` REAL NOT NULL, " +
            "PRIMARY KEY(`place_suggestion_voucher_code`, `place_suggestion_name`), " +
            "FOREIGN KEY(`place_suggestion_voucher_code`) REFERENCES `voucher`(`voucher_code`) ON UPDATE NO ACTION ON DELETE CASCADE " +
            ")")

        // The old index is dropped first because its name is reused for the temp table, and CREATE
        // INDEX without IF NOT EXISTS fails on a name that is still taken.
        db.execSQL("DROP INDEX IF EXISTS `index_place_suggestion_place_suggestion_voucher_code`")
        db.execSQL("CREATE INDEX `index_place_suggestion_place_suggestion_voucher_code` " +
            "ON `place_suggestion_temp` (`place_suggestion_voucher_code`)")

        // Existing rows get a default radius of 35.0
        db.execSQL("INSERT INTO `place_suggestion_temp` " +
            "SELECT `place_suggestion_voucher_code`, " +
            "`place_suggestion_name`, " +
            "`place_suggestion_description`, " +
            "`place_suggestion_latitude`, " +
            "`place_suggestion_longitude`, " +
            "`place_suggestion_timestamp`, " +
            "35.0 FROM `place_suggestion`")

        db.execSQL("DROP TABLE IF EXISTS `place_suggestion`")
        db.execSQL("ALTER TABLE `place_suggestion_temp` " +
            "RENAME TO `place_suggestion`")
    }
}

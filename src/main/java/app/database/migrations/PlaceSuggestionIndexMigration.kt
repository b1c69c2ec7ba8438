/*
 * Resets place_suggestion in the 14 to 15 step by dropping its voucher-code index and the table,
 * then creating both again from scratch. Existing suggestions are not copied, so the table is
 * empty afterwards.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.runInTransaction

internal class PlaceSuggestionIndexMigration : Migration(14, 15) {
    override fun migrate(database: SupportSQLiteDatabase) = database.runInTransaction {
        recreatePlaceSuggestionIndex(this)
    }

    private fun recreatePlaceSuggestionIndex(db: SupportSQLiteDatabase) {
        // The index is dropped before the table and created again after it. Index names share one
        // namespace in the SQLite schema, so the CREATE INDEX below, which has no IF NOT EXISTS,
        // would fail if the old index were still there.
        db.execSQL("DROP INDEX IF EXISTS `index_place_suggestion_place_suggestion_voucher_code`")
        db.execSQL("DROP TABLE IF EXISTS `place_suggestion`")
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `place_suggestion`( " +
                "`place_suggestion_voucher_code` TEXT NOT NULL, " +
                "`place_suggestion_name` TEXT NOT NULL, " +
                "`place_suggestion_description` TEXT, " +
                "`place_suggestion_latitude` TEXT, " +
                "`place_suggestion_longitude` TEXT, " +
                "`place_suggestion_timestamp` INTEGER, " +
                "`place_suggestion_radius` REAL NOT NULL, " +
                "PRIMARY KEY(`place_suggestion_voucher_code`, `place_suggestion_name`), " +
                "FOREIGN KEY(`place_suggestion_voucher_code`) REFERENCES `voucher`(`voucher_code`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")",
        )
        // Indexes the foreign-key column, so lookups and cascading deletes by voucher code need
        // not scan the whole table.
        db.execSQL(
            "CREATE INDEX `index_place_suggestion_place_suggestion_voucher_code` " +
                "ON `place_suggestion` (`place_suggestion_voucher_code`)",
        )
    }
}

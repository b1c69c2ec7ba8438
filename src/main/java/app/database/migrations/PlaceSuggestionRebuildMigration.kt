/*
 * Repeats the place_suggestion reset in the 15 to 16 step. The voucher-code index and the table
 * are dropped and recreated with the same columns, the composite key on voucher code and name, and
 * the cascading foreign key to voucher, as in the 14 to 15 step. No rows are copied, so every
 * suggestion is lost and the table starts empty at version 16.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.runInTransaction

internal class PlaceSuggestionRebuildMigration : Migration(15, 16) {
    override fun migrate(database: SupportSQLiteDatabase) = database.runInTransaction {
        recreatePlaceSuggestionTableWithIndex(this)
    }

    private fun recreatePlaceSuggestionTableWithIndex(db: SupportSQLiteDatabase) {
        // Dropping the index first frees its name for the CREATE INDEX at the end, which has no IF
        // NOT EXISTS.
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
        db.execSQL(
            "CREATE INDEX `index_place_suggestion_place_suggestion_voucher_code` " +
                "ON `place_suggestion` (`place_suggestion_voucher_code`)",
        )
    }
}

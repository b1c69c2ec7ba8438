/*
 * Moves from schema version 19 to 20 by dropping voucher_new and creating it again, which discards
 * every stored voucher row.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.runInTransaction

/**
 * Recreates `voucher_new` with a nullable expiration date.
 */
internal class VoucherNewMigration : Migration(19, 20) {
    override fun migrate(database: SupportSQLiteDatabase) = database.runInTransaction {
        // The drop is what makes the new layout take effect. With the table still present, CREATE
        // TABLE IF NOT EXISTS would do nothing, and the NOT NULL expiration date from the 17 to 18
        // step would remain.
        database.execSQL("DROP TABLE IF EXISTS `voucher_new`")
        database.execSQL(
            "CREATE TABLE IF NOT EXISTS voucher_new (" +
                "voucher_new_code TEXT PRIMARY KEY NOT NULL, " +
                "voucher_new_confirmation_code TEXT, " +
                "voucher_new_status TEXT NOT NULL, " +
                "voucher_new_expiration_date TEXT, " +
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

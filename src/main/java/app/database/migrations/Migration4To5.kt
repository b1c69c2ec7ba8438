/*
 * Upgrades the schema from version 4 to 5 by adding an empty `voucher_local_data` table, with at
 * most one row per voucher code, that holds three integer banner flags. No existing table or data
 * is touched. Updates or deletes of a `voucher` code cascade to its row here.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.runInTransaction

class Migration4To5 : Migration(4, 5) {

    private fun migrateVoucherLocalDataTable(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE `voucher_local_data` " +
                "(`voucher_local_data_voucher_code` TEXT PRIMARY KEY NOT NULL, " +
                "`voucher_local_data_closed_covid_banner` INTEGER NOT NULL, " +
                "`voucher_local_data_closed_promotional_banner` INTEGER NOT NULL, " +
                "`voucher_local_data_displayed_extra_nights_banner` INTEGER NOT NULL, " +
                "FOREIGN KEY(`voucher_local_data_voucher_code`) " +
                "REFERENCES `voucher`(`voucher_code`) " +
                "ON UPDATE CASCADE " +
                "ON DELETE CASCADE)")
    }

    /**
     * The single create statement runs inside a `runInTransaction` block, with the database as the
     * block's receiver.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        db.runInTransaction {
            migrateVoucherLocalDataTable(this)
        }
    }
}

/*
 * Moves the schema from version 8 to 9 by rebuilding voucher_local_data with one more banner flag,
 * closed_extra_nights_list_banner, and copying every existing row across.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.runInTransaction

class Migration8To9 : Migration(8, 9) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.runInTransaction {
            rebuildVoucherLocalData(this)
        }
    }

    private fun rebuildVoucherLocalData(db: SupportSQLiteDatabase) {
        val voucherLocalDataTableCreateSql =
            "CREATE TABLE `voucher_local_data_temp` (`voucher_local_data_voucher_code` TEXT PRIMARY KEY NOT NULL, `voucher_local_data_closed_covid_banner` INTEGER NOT NULL, `voucher_local_data_closed_promotional_banner` INTEGER NOT NULL, `voucher_local_data_displayed_extra_nights_banner` INTEGER NOT NULL, `voucher_local_data_closed_extra_nights_list_banner` INTEGER NOT NULL, FOREIGN KEY(`voucher_local_data_voucher_code`) REFERENCES `voucher`(`voucher_code`) ON UPDATE CASCADE ON DELETE CASCADE)"

        // The foreign key to voucher cascades updates and deletes, so local data follows its
        // voucher's code.
        db.execSQL(voucherLocalDataTableCreateSql)

        // The new column starts out as 0
        val voucherLocalDataTableInsertSql =
            "INSERT INTO `voucher_local_data_temp` SELECT `voucher_local_data_voucher_code`, `voucher_local_data_closed_covid_banner`, `voucher_local_data_closed_promotional_banner`, `voucher_local_data_displayed_extra_nights_banner`, 0 FROM `voucher_local_data`"

        // The literal is needed because the new column is NOT NULL and cannot take NULL the way
        // other migrations' new columns do. For example, a row ('A', 1, 0, 1) becomes ('A', 1, 0,
        // 1, 0).
        db.execSQL(voucherLocalDataTableInsertSql)

        val dropVoucherLocalDataTable = "DROP TABLE IF EXISTS `voucher_local_data`"

        db.execSQL(dropVoucherLocalDataTable)

        val renameVoucherLocalDataTableSql =
            "ALTER TABLE `voucher_local_data_temp` RENAME TO `voucher_local_data`"

        db.execSQL(renameVoucherLocalDataTableSql)
    }
}

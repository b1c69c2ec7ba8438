/*
 * Removes eight tables of the old schema while moving from version 18 to 19, and leaves in place
 * the tables created in the 17 to 18 step. migrate runs one single-statement helper per table
 * inside the runInTransaction wrapper. Each helper uses DROP TABLE IF EXISTS, so a table that is
 * already gone is skipped rather than raising an error.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.runInTransaction

/**
 * Drops the legacy tables:
 * - place_suggestion
 * - voucher_local_data
 * - local_booking
 * - booking
 * - voucher
 * - product
 * - experience
 * - partner
 */
internal class DropLegacyTablesMigration : Migration(18, 19) {
    /**
     * place_suggestion and voucher_local_data, which earlier migrations created with foreign keys
     * to voucher, are dropped before voucher itself.
     */
    override fun migrate(database: SupportSQLiteDatabase) = database.runInTransaction {
        dropPlaceSuggestionTable(database)
        dropVoucherLocalDataTable(database)
        dropLocalBookingTable(database)
        dropBookingTable(database)
        dropVoucherTable(database)
        dropProductTable(database)
        dropExperienceTable(database)
        dropPartnerTable(database)
    }

    private fun dropBookingTable(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `booking`")
    }

    private fun dropExperienceTable(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `experience`")
    }

    private fun dropLocalBookingTable(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `local_booking`")
    }

    private fun dropPartnerTable(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `partner`")
    }

    private fun dropPlaceSuggestionTable(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `place_suggestion`")
    }

    private fun dropProductTable(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `product`")
    }

    private fun dropVoucherTable(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `voucher`")
    }

    private fun dropVoucherLocalDataTable(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `voucher_local_data`")
    }
}

/*
 * Recreates wish_list in the 16 to 17 step and adds an index on voucher_user_email of the voucher
 * table. The existing wish list is dropped without copying, so its entries are lost and the new
 * table starts empty.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.runInTransaction

internal class WishListMigration : Migration(16, 17) {
    override fun migrate(database: SupportSQLiteDatabase) = database.runInTransaction {
        recreateWishListTable(this)
    }

    private fun recreateWishListTable(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `wish_list`")
        // An item is keyed on id, country and language together, so the same product can appear
        // once per country and language pair.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS `wish_list`( " +
                "`wish_list_id` TEXT NOT NULL, " +
                "`wish_list_name` TEXT NOT NULL, " +
                "`wish_list_price` TEXT NOT NULL, " +
                "`wish_list_sale_price` TEXT, " +
                "`wish_list_discount` TEXT, " +
                "`wish_list_rating` REAL, " +
                "`wish_list_reviews` INTEGER, " +
                "`wish_list_image_url` TEXT, " +
                "`wish_list_status` TEXT NOT NULL, " +
                "`wish_list_country` TEXT NOT NULL, " +
                "`wish_list_language` TEXT NOT NULL, " +
                "`wish_list_timestamp` INTEGER NOT NULL, " +
                "`wish_list_last_update` INTEGER," +
                "PRIMARY KEY(`wish_list_id`, `wish_list_country`, `wish_list_language`)" +
                ")",
        )

        // IF NOT EXISTS makes this a no-op when an index of that name is already present.
        db.execSQL(
            "CREATE INDEX IF NOT EXISTS `index_voucher_voucher_user_email` ON `voucher` (`voucher_user_email`)",
        )
    }
}

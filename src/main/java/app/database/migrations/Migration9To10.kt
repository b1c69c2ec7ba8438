/*
 * Moves the schema from version 9 to 10 by rebuilding the product table with a trailing
 * product_partner_id column, keeping all existing rows. The table declares no foreign keys and the
 * migration creates no index afterward, so nothing is recreated after the rename.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.runInTransaction

class Migration9To10 : Migration(9, 10) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.runInTransaction {
            rebuildProduct(this)
        }
    }

    private fun rebuildProduct(db: SupportSQLiteDatabase) {
        val productTableCreateSql =
            "CREATE TABLE `product_temp` (`product_id` TEXT PRIMARY KEY NOT NULL, `product_name` TEXT, `product_description` TEXT, `product_is_reservable` INTEGER, `product_is_mixed` INTEGER, `product_is_exchange_only` INTEGER, `product_custom_type` TEXT, `product_images` TEXT, `product_universe` TEXT, `product_countries` TEXT, `product_partner_id` TEXT)"

        db.execSQL(productTableCreateSql)

        // The new partner id column starts out as NULL
        val productTableInsertSql =
            "INSERT INTO `product_temp` SELECT `product_id`, `product_name`, `product_description`, `product_is_reservable`, `product_is_mixed`, `product_is_exchange_only`, `product_custom_type`, `product_images`, `product_universe`, `product_countries`, NULL FROM `product`"

        // The SELECT lists the ten old columns in table order and appends NULL as the eleventh.
        // Each row keeps its values and gains an empty partner id.
        db.execSQL(productTableInsertSql)

        val dropProductTable = "DROP TABLE IF EXISTS `product`"

        db.execSQL(dropProductTable)

        val renameProductTableSql =
            "ALTER TABLE `product_temp` RENAME TO `product`"

        db.execSQL(renameProductTableSql)
    }
}

/*
 * Replaces shop_recent_search in the 11 to 12 step with a table keyed on country, language, label
 * and type together. The new table is created under a temp name, the old one is dropped and the
 * temp table is renamed. No INSERT copies rows between them, so stored recent searches are
 * discarded.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.runInTransaction

internal class ShopRecentSearchMigration : Migration(11, 12) {
    override fun migrate(database: SupportSQLiteDatabase) = database.runInTransaction {
        recreateShopRecentSearchTable(this)
    }

    private fun recreateShopRecentSearchTable(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `shop_recent_search_temp` (`shop_recent_search_country` TEXT NOT NULL, `shop_recent_search_language` TEXT NOT NULL, `shop_recent_search_label` TEXT NOT NULL, `shop_recent_search_type` TEXT NOT NULL, `shop_recent_search_criteria` TEXT NOT NULL, `shop_recent_search_filters` TEXT, `shop_recent_search_timestamp` INTEGER, PRIMARY KEY(`shop_recent_search_country`, `shop_recent_search_language`, `shop_recent_search_label`, `shop_recent_search_type`))")
        db.execSQL("DROP TABLE IF EXISTS `shop_recent_search`")
        db.execSQL("ALTER TABLE `shop_recent_search_temp` RENAME TO `shop_recent_search`")
        // Built after the rename so the index is created on the final table name, covering country
        // plus language.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_shop_recent_search_shop_recent_search_country_shop_recent_search_language` ON `shop_recent_search` (`shop_recent_search_country`, `shop_recent_search_language`)")
    }
}

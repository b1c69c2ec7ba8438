/*
 * Moves the schema from version 10 to 11 by adding a recent shop searches table and an index on
 * it. Existing tables are left untouched.
 */
package app.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.runInTransaction

class Migration10To11 : Migration(10, 11) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.runInTransaction {
            createShopRecentSearch(this)
        }
    }

    private fun createShopRecentSearch(db: SupportSQLiteDatabase) {
        // Rows are unique by country, language, label and type taken together. Criteria, filters
        // and timestamp are not part of the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `shop_recent_search` (`shop_recent_search_country` TEXT NOT NULL, `shop_recent_search_language` TEXT NOT NULL, `shop_recent_search_label` TEXT NOT NULL, `shop_recent_search_criteria` TEXT NOT NULL, `shop_recent_search_type` TEXT NOT NULL, `shop_recent_search_filters` TEXT, `shop_recent_search_timestamp` INTEGER DEFAULT undefined,  PRIMARY KEY(`shop_recent_search_country`, `shop_recent_search_language`, `shop_recent_search_label`, `shop_recent_search_type`))")
        // Indexes the first two key columns, country then language.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_shop_recent_search_shop_recent_search_country_shop_recent_search_language` ON `shop_recent_search` (`shop_recent_search_country`, `shop_recent_search_language`)")
    }
}

/*
 * Builds the Room-backed SQLite store behind BeneficiaryDatabase. createOpenHelper wraps a
 * RoomOpenHelper delegate that creates, drops and validates seven tables at schema version 20,
 * then hands that callback to the SupportSQLiteOpenHelper factory from the configuration. When the
 * file opens, onOpen stores the connection and starts the invalidation tracker, whose table list
 * mirrors the tables created here; clearAllTables empties those same tables. Each DAO getter
 * builds its implementation on first use and caches it in a volatile field, so all callers share
 * one instance per database object. The type-converter map tells Room which converter classes each
 * DAO expects.
 */
package com.norvino.beneficiary.data.persistency.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import booking.favorites.dao.BookingFavoriteActivityDao;
import booking.favorites.dao.BookingFavoriteActivityDaoImpl;
import product.ProductDao;
import product.ProductDaoImpl;
import app.search.BookingSearchCriteriaDao;
import app.search.BookingSearchStore;
import app.shop.search.ShopRecentSearchDao;
import shop.ShopRecentSearchDaoImpl;
import data.user.UserDao;
import data.user.UserDaoImpl;
import app.dao.RecentSearchesDao;
import voucher.RecentSearchesDaoImpl;
import app.dao.VoucherDaoImpl;
import app.dao.VouchersDao;
import app.wishlist.WishListDao;
import app.wishlist.WishListDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BeneficiaryDatabase_Impl extends BeneficiaryDatabase {
  // Cached DAO for the wish_list table, set once by getCardDao. It is volatile so that a thread
  // taking the unlocked fast path in the getter sees a fully constructed WishListDaoImpl.
  private volatile WishListDao wishListDao;

  // Holds the BookingFavoriteActivityDaoImpl built by getAccountDao; null until the first call.
  private volatile BookingFavoriteActivityDao accountDao;

  // Holds the UserDaoImpl built by getPaymentDao; null until the first call.
  private volatile UserDao paymentDao;

  // Holds the ShopRecentSearchDaoImpl built by getTransactionDao; null until the first call.
  private volatile ShopRecentSearchDao transactionDao;

  // Holds the VoucherDaoImpl built by getProductDao; null until the first call.
  private volatile VouchersDao productDao;

  // Holds the BookingSearchCriteriaDao built by getBeneficiaryDao, stored under its
  // BookingSearchStore type; null until the first call.
  private volatile BookingSearchStore beneficiaryDao;

  // Holds the RecentSearchesDaoImpl built by getContactDao; null until the first call.
  private volatile RecentSearchesDao contactDao;

  // Room calls this while building the database. The returned helper opens the file lazily, and
  // only at that point does the delegate below create, migrate or validate the schema.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 20 is compared with the version stored in the file to choose between creating,
    // migrating or destructively rebuilding. The two hash strings at the end of this constructor
    // call are the identity hash, which is also inserted by createAllTables, and the legacy hash
    // that RoomOpenHelper also accepts when it checks an existing file.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(20) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // user is keyed by user_email alone, so a second row with the same email conflicts with
        // the first. Only email and country code are NOT NULL; every billing field may be empty.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`user_email` TEXT NOT NULL, `user_country_code` TEXT NOT NULL, `user_first_name` TEXT, `user_last_name` TEXT, `user_phone_number` TEXT, `user_billing_first_name` TEXT, `user_billing_last_name` TEXT, `user_billing_address_one` TEXT, `user_billing_address_two` TEXT, `user_billing_city` TEXT, `user_billing_postal_code` TEXT, `user_billing_country_code` TEXT, PRIMARY KEY(`user_email`))");
        // Recent shop searches are keyed by country, language, label and type together, so one
        // label can be stored once per type and locale. This key order is the one the validator
        // expects as primary-key positions 1 to 4.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `shop_recent_search` (`shop_recent_search_country` TEXT NOT NULL, `shop_recent_search_language` TEXT NOT NULL, `shop_recent_search_label` TEXT NOT NULL, `shop_recent_search_type` TEXT NOT NULL, `shop_recent_search_criteria` TEXT NOT NULL, `shop_recent_search_filters` TEXT, `shop_recent_search_timestamp` INTEGER, PRIMARY KEY(`shop_recent_search_country`, `shop_recent_search_language`, `shop_recent_search_label`, `shop_recent_search_type`))");
        // A non-unique index over the country and language columns. Its exact name, columns and
        // ascending order must match the Index built in onValidateSchema, or validation fails.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_shop_recent_search_shop_recent_search_country_shop_recent_search_language` ON `shop_recent_search` (`shop_recent_search_country`, `shop_recent_search_language`)");
        // Wish-list rows are keyed by id, country and language, so one id can be stored once per
        // locale. Prices are TEXT, while rating is REAL and review count is INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wish_list` (`wish_list_id` TEXT NOT NULL, `wish_list_name` TEXT NOT NULL, `wish_list_price` TEXT NOT NULL, `wish_list_sale_price` TEXT, `wish_list_discount` TEXT, `wish_list_rating` REAL, `wish_list_reviews` INTEGER, `wish_list_image_url` TEXT, `wish_list_country` TEXT NOT NULL, `wish_list_language` TEXT NOT NULL, `wish_list_status` TEXT NOT NULL, `wish_list_timestamp` INTEGER NOT NULL, `wish_list_last_update` INTEGER, PRIMARY KEY(`wish_list_id`, `wish_list_country`, `wish_list_language`))");
        // Vouchers are keyed by code. The three is_ flags are INTEGER NOT NULL, so every row needs
        // a value for each. Product, booking and upcoming activity are stored as plain TEXT
        // columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `voucher_new` (`voucher_new_code` TEXT NOT NULL, `voucher_new_confirmation_code` TEXT, `voucher_new_status` TEXT NOT NULL, `voucher_new_expiration_date` TEXT, `voucher_new_grace_period_end_date` TEXT, `voucher_new_is_booked` INTEGER NOT NULL, `voucher_new_is_redeemed` INTEGER NOT NULL, `voucher_new_is_invoiced` INTEGER NOT NULL, `voucher_new_booking_url` TEXT, `voucher_new_exchange_url` TEXT, `voucher_new_product` TEXT, `voucher_new_booking` TEXT, `voucher_new_upcoming_activity` TEXT, `voucher_new_created_at` TEXT NOT NULL, `voucher_new_updated_at` TEXT, PRIMARY KEY(`voucher_new_code`))");
        // One criteria row per voucher and product pair. All location and date columns are
        // nullable, so a row can hold just the two ids.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `booking_search_criteria_new` (`booking_search_criteria_new_voucher_id` TEXT NOT NULL, `booking_search_criteria_new_product_id` TEXT NOT NULL, `booking_search_criteria_new_location_name` TEXT, `booking_search_criteria_new_location_description` TEXT, `booking_search_criteria_new_location_qualified_name` TEXT, `booking_search_criteria_new_location_radius` REAL, `booking_search_criteria_new_location_latitude` REAL, `booking_search_criteria_new_location_longitude` REAL, `booking_search_criteria_new_date_start` TEXT, `booking_search_criteria_new_date_end` TEXT, PRIMARY KEY(`booking_search_criteria_new_voucher_id`, `booking_search_criteria_new_product_id`))");
        // Recent location searches are keyed by voucher id and location name, so repeating a
        // search for the same place under one voucher hits the existing key. Unlike the criteria
        // table, qualified name and radius are required here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_searches_new` (`recent_searches_new_voucher_id` TEXT NOT NULL, `recent_searches_new_location_name` TEXT NOT NULL, `recent_searches_new_location_description` TEXT, `recent_searches_new_location_qualified_name` TEXT NOT NULL, `recent_searches_new_location_radius` REAL NOT NULL, `recent_searches_new_location_lat` REAL, `recent_searches_new_location_long` REAL, `recent_searches_new_created_at` TEXT NOT NULL, PRIMARY KEY(`recent_searches_new_voucher_id`, `recent_searches_new_location_name`))");
        // Both columns form the key, so each product and activity pair can be stored only once,
        // and the table holds nothing else.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `booking_favorite_activity` (`booking_favorite_activity_product_id` TEXT NOT NULL, `booking_favorite_activity_activity_id` TEXT NOT NULL, PRIMARY KEY(`booking_favorite_activity_product_id`, `booking_favorite_activity_activity_id`))");
        // Room's bookkeeping table, which holds the schema identity hash that is checked each time
        // the file is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row. The hash written here is the same
        // string passed to RoomOpenHelper, and the two must stay equal or the next open fails
        // Room's integrity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '234e2f080ae26c22c42c917177b34f4e')");
      }

      // Room uses this when it rebuilds the file instead of migrating it. It drops the same seven
      // tables that createAllTables makes, then tells each registered callback through
      // onDestructiveMigration that stored data was discarded.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        _db.execSQL("DROP TABLE IF EXISTS `shop_recent_search`");
        _db.execSQL("DROP TABLE IF EXISTS `wish_list`");
        _db.execSQL("DROP TABLE IF EXISTS `voucher_new`");
        _db.execSQL("DROP TABLE IF EXISTS `booking_search_criteria_new`");
        _db.execSQL("DROP TABLE IF EXISTS `recent_searches_new`");
        _db.execSQL("DROP TABLE IF EXISTS `booking_favorite_activity`");
        // mCallbacks may be null, so this loop and the loops in onCreate and onOpen each check it
        // first; callbacks then run in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after createAllTables on a new file, so callbacks already find the empty tables in
      // place.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first, so that the tracker setup and the callbacks below can
        // reach the database through this object.
        mDatabase = _db;
        // Sets up Room's change tracking on this connection before any callback runs, so observers
        // added from a callback are tracked from the start.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Drops any Room FTS content-sync triggers before migration SQL runs, so migrations do not
      // fire them. This schema declares no FTS tables, and onPostMigrate recreates nothing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Rebuilds the expected shape of each table from literals and compares it with what
      // TableInfo.read finds in the file. It stops at the first table that differs and returns
      // that table's expected and found shapes in the message, so later tables are not checked.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column takes a name, an SQLite type, a NOT NULL flag, a primary-key position (0
        // when the column is not in the key), a default value and an origin. Here user_email has
        // position 1 and forms the whole key.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(12);
        _columnsUser.put("user_email", new TableInfo.Column("user_email", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_country_code", new TableInfo.Column("user_country_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_first_name", new TableInfo.Column("user_first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_last_name", new TableInfo.Column("user_last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_phone_number", new TableInfo.Column("user_phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_billing_first_name", new TableInfo.Column("user_billing_first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_billing_last_name", new TableInfo.Column("user_billing_last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_billing_address_one", new TableInfo.Column("user_billing_address_one", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_billing_address_two", new TableInfo.Column("user_billing_address_two", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_billing_city", new TableInfo.Column("user_billing_city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_billing_postal_code", new TableInfo.Column("user_billing_postal_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_billing_country_code", new TableInfo.Column("user_billing_country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The user table has no foreign keys or indices, so both sets are empty, which matches the
        // CREATE statement.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        // On a mismatch, validation ends here and reports the entity class name with both shapes,
        // and Room surfaces that message when the open fails.
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.norvino.beneficiary.data.user.persistency.UserEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Key positions 1 to 4 follow the PRIMARY KEY order country, language, label, type.
        // Swapping two positions here without changing the CREATE statement would fail validation.
        final HashMap<String, TableInfo.Column> _columnsShopRecentSearch = new HashMap<String, TableInfo.Column>(7);
        _columnsShopRecentSearch.put("shop_recent_search_country", new TableInfo.Column("shop_recent_search_country", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopRecentSearch.put("shop_recent_search_language", new TableInfo.Column("shop_recent_search_language", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopRecentSearch.put("shop_recent_search_label", new TableInfo.Column("shop_recent_search_label", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopRecentSearch.put("shop_recent_search_type", new TableInfo.Column("shop_recent_search_type", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopRecentSearch.put("shop_recent_search_criteria", new TableInfo.Column("shop_recent_search_criteria", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopRecentSearch.put("shop_recent_search_filters", new TableInfo.Column("shop_recent_search_filters", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsShopRecentSearch.put("shop_recent_search_timestamp", new TableInfo.Column("shop_recent_search_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysShopRecentSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesShopRecentSearch = new HashSet<TableInfo.Index>(1);
        // The single index is declared non-unique with both columns ascending, which matches a
        // CREATE INDEX that gives no sort order.
        _indicesShopRecentSearch.add(new TableInfo.Index("index_shop_recent_search_shop_recent_search_country_shop_recent_search_language", false, Arrays.asList("shop_recent_search_country", "shop_recent_search_language"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoShopRecentSearch = new TableInfo("shop_recent_search", _columnsShopRecentSearch, _foreignKeysShopRecentSearch, _indicesShopRecentSearch);
        final TableInfo _existingShopRecentSearch = TableInfo.read(_db, "shop_recent_search");
        if (!_infoShopRecentSearch.equals(_existingShopRecentSearch)) {
          return new RoomOpenHelper.ValidationResult(false, "shop_recent_search(com.norvino.beneficiary.data.shop.persistency.ShopRecentSearchEntity).\n"
                  + " Expected:\n" + _infoShopRecentSearch + "\n"
                  + " Found:\n" + _existingShopRecentSearch);
        }
        // Key positions 1, 2 and 3 go to id, country and language, even though country and
        // language are the ninth and tenth columns. The position follows the PRIMARY KEY clause,
        // not the column order.
        final HashMap<String, TableInfo.Column> _columnsWishList = new HashMap<String, TableInfo.Column>(13);
        _columnsWishList.put("wish_list_id", new TableInfo.Column("wish_list_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWishList.put("wish_list_name", new TableInfo.Column("wish_list_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWishList.put("wish_list_price", new TableInfo.Column("wish_list_price", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWishList.put("wish_list_sale_price", new TableInfo.Column("wish_list_sale_price", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWishList.put("wish_list_discount", new TableInfo.Column("wish_list_discount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWishList.put("wish_list_rating", new TableInfo.Column("wish_list_rating", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWishList.put("wish_list_reviews", new TableInfo.Column("wish_list_reviews", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWishList.put("wish_list_image_url", new TableInfo.Column("wish_list_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWishList.put("wish_list_country", new TableInfo.Column("wish_list_country", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWishList.put("wish_list_language", new TableInfo.Column("wish_list_language", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWishList.put("wish_list_status", new TableInfo.Column("wish_list_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWishList.put("wish_list_timestamp", new TableInfo.Column("wish_list_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWishList.put("wish_list_last_update", new TableInfo.Column("wish_list_last_update", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWishList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWishList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWishList = new TableInfo("wish_list", _columnsWishList, _foreignKeysWishList, _indicesWishList);
        final TableInfo _existingWishList = TableInfo.read(_db, "wish_list");
        if (!_infoWishList.equals(_existingWishList)) {
          return new RoomOpenHelper.ValidationResult(false, "wish_list(com.norvino.beneficiary.data.wishList.WishListEntity).\n"
                  + " Expected:\n" + _infoWishList + "\n"
                  + " Found:\n" + _existingWishList);
        }
        // Only the code is a key column. The NOT NULL set is code, status, the three flags and
        // created_at, the same six columns marked NOT NULL in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsVoucherNew = new HashMap<String, TableInfo.Column>(15);
        _columnsVoucherNew.put("voucher_new_code", new TableInfo.Column("voucher_new_code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucherNew.put("voucher_new_confirmation_code", new TableInfo.Column("voucher_new_confirmation_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucherNew.put("voucher_new_status", new TableInfo.Column("voucher_new_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucherNew.put("voucher_new_expiration_date", new TableInfo.Column("voucher_new_expiration_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucherNew.put("voucher_new_grace_period_end_date", new TableInfo.Column("voucher_new_grace_period_end_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucherNew.put("voucher_new_is_booked", new TableInfo.Column("voucher_new_is_booked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucherNew.put("voucher_new_is_redeemed", new TableInfo.Column("voucher_new_is_redeemed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucherNew.put("voucher_new_is_invoiced", new TableInfo.Column("voucher_new_is_invoiced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucherNew.put("voucher_new_booking_url", new TableInfo.Column("voucher_new_booking_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucherNew.put("voucher_new_exchange_url", new TableInfo.Column("voucher_new_exchange_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucherNew.put("voucher_new_product", new TableInfo.Column("voucher_new_product", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucherNew.put("voucher_new_booking", new TableInfo.Column("voucher_new_booking", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucherNew.put("voucher_new_upcoming_activity", new TableInfo.Column("voucher_new_upcoming_activity", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucherNew.put("voucher_new_created_at", new TableInfo.Column("voucher_new_created_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoucherNew.put("voucher_new_updated_at", new TableInfo.Column("voucher_new_updated_at", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoucherNew = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVoucherNew = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoucherNew = new TableInfo("voucher_new", _columnsVoucherNew, _foreignKeysVoucherNew, _indicesVoucherNew);
        final TableInfo _existingVoucherNew = TableInfo.read(_db, "voucher_new");
        if (!_infoVoucherNew.equals(_existingVoucherNew)) {
          return new RoomOpenHelper.ValidationResult(false, "voucher_new(com.norvino.beneficiary.data.entity.VoucherEntity).\n"
                  + " Expected:\n" + _infoVoucherNew + "\n"
                  + " Found:\n" + _existingVoucherNew);
        }
        // Two-column key: voucher id at position 1 and product id at position 2. Every other
        // criteria column is nullable.
        final HashMap<String, TableInfo.Column> _columnsBookingSearchCriteriaNew = new HashMap<String, TableInfo.Column>(10);
        _columnsBookingSearchCriteriaNew.put("booking_search_criteria_new_voucher_id", new TableInfo.Column("booking_search_criteria_new_voucher_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSearchCriteriaNew.put("booking_search_criteria_new_product_id", new TableInfo.Column("booking_search_criteria_new_product_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSearchCriteriaNew.put("booking_search_criteria_new_location_name", new TableInfo.Column("booking_search_criteria_new_location_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSearchCriteriaNew.put("booking_search_criteria_new_location_description", new TableInfo.Column("booking_search_criteria_new_location_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSearchCriteriaNew.put("booking_search_criteria_new_location_qualified_name", new TableInfo.Column("booking_search_criteria_new_location_qualified_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSearchCriteriaNew.put("booking_search_criteria_new_location_radius", new TableInfo.Column("booking_search_criteria_new_location_radius", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSearchCriteriaNew.put("booking_search_criteria_new_location_latitude", new TableInfo.Column("booking_search_criteria_new_location_latitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSearchCriteriaNew.put("booking_search_criteria_new_location_longitude", new TableInfo.Column("booking_search_criteria_new_location_longitude", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSearchCriteriaNew.put("booking_search_criteria_new_date_start", new TableInfo.Column("booking_search_criteria_new_date_start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingSearchCriteriaNew.put("booking_search_criteria_new_date_end", new TableInfo.Column("booking_search_criteria_new_date_end", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookingSearchCriteriaNew = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookingSearchCriteriaNew = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookingSearchCriteriaNew = new TableInfo("booking_search_criteria_new", _columnsBookingSearchCriteriaNew, _foreignKeysBookingSearchCriteriaNew, _indicesBookingSearchCriteriaNew);
        final TableInfo _existingBookingSearchCriteriaNew = TableInfo.read(_db, "booking_search_criteria_new");
        if (!_infoBookingSearchCriteriaNew.equals(_existingBookingSearchCriteriaNew)) {
          return new RoomOpenHelper.ValidationResult(false, "booking_search_criteria_new(com.norvino.beneficiary.data.booking.search.BookingSearchCriteriaEntity).\n"
                  + " Expected:\n" + _infoBookingSearchCriteriaNew + "\n"
                  + " Found:\n" + _existingBookingSearchCriteriaNew);
        }
        // Qualified name, radius and created_at are NOT NULL but outside the key, so each carries
        // notNull true with position 0.
        final HashMap<String, TableInfo.Column> _columnsRecentSearchesNew = new HashMap<String, TableInfo.Column>(8);
        _columnsRecentSearchesNew.put("recent_searches_new_voucher_id", new TableInfo.Column("recent_searches_new_voucher_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchesNew.put("recent_searches_new_location_name", new TableInfo.Column("recent_searches_new_location_name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchesNew.put("recent_searches_new_location_description", new TableInfo.Column("recent_searches_new_location_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchesNew.put("recent_searches_new_location_qualified_name", new TableInfo.Column("recent_searches_new_location_qualified_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchesNew.put("recent_searches_new_location_radius", new TableInfo.Column("recent_searches_new_location_radius", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchesNew.put("recent_searches_new_location_lat", new TableInfo.Column("recent_searches_new_location_lat", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchesNew.put("recent_searches_new_location_long", new TableInfo.Column("recent_searches_new_location_long", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecentSearchesNew.put("recent_searches_new_created_at", new TableInfo.Column("recent_searches_new_created_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearchesNew = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearchesNew = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearchesNew = new TableInfo("recent_searches_new", _columnsRecentSearchesNew, _foreignKeysRecentSearchesNew, _indicesRecentSearchesNew);
        final TableInfo _existingRecentSearchesNew = TableInfo.read(_db, "recent_searches_new");
        if (!_infoRecentSearchesNew.equals(_existingRecentSearchesNew)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_searches_new(com.norvino.beneficiary.data.entity.RecentSearchEntity).\n"
                  + " Expected:\n" + _infoRecentSearchesNew + "\n"
                  + " Found:\n" + _existingRecentSearchesNew);
        }
        // This table has only its two key columns, so the map is sized for 2 and no other columns
        // are compared.
        final HashMap<String, TableInfo.Column> _columnsBookingFavoriteActivity = new HashMap<String, TableInfo.Column>(2);
        _columnsBookingFavoriteActivity.put("booking_favorite_activity_product_id", new TableInfo.Column("booking_favorite_activity_product_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBookingFavoriteActivity.put("booking_favorite_activity_activity_id", new TableInfo.Column("booking_favorite_activity_activity_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookingFavoriteActivity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookingFavoriteActivity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookingFavoriteActivity = new TableInfo("booking_favorite_activity", _columnsBookingFavoriteActivity, _foreignKeysBookingFavoriteActivity, _indicesBookingFavoriteActivity);
        final TableInfo _existingBookingFavoriteActivity = TableInfo.read(_db, "booking_favorite_activity");
        if (!_infoBookingFavoriteActivity.equals(_existingBookingFavoriteActivity)) {
          return new RoomOpenHelper.ValidationResult(false, "booking_favorite_activity(com.norvino.beneficiary.data.booking.favorites.entity.BookingFavoriteActivityEntity).\n"
                  + " Expected:\n" + _infoBookingFavoriteActivity + "\n"
                  + " Found:\n" + _existingBookingFavoriteActivity);
        }
        // Reached only when all seven tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "234e2f080ae26c22c42c917177b34f4e", "294fa6d8b83fa95a8d2b7c3c1c76dbbc");
    // configuration.name becomes the file name. With SupportSQLiteOpenHelper, a null name gives an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory chosen in the Room builder decides the concrete helper. Nothing is opened until
    // a caller asks for a readable or writable database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Empties every table of the schema in one transaction, then checkpoints the write-ahead log and
   * compacts the file when no transaction is open.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and the VACUUM below block.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, which can itself run creation,
    // migration and validation through the delegate above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction begins through the database object rather than _db, so Room's own
      // transaction handling, including invalidation tracking, sees the deletes. If the caller
      // already holds a transaction, this one nests inside it.
      super.beginTransaction();
      // All seven deletes share one transaction, so if any of them throws,
      // setTransactionSuccessful is skipped and none of the tables is emptied.
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `shop_recent_search`");
      _db.execSQL("DELETE FROM `wish_list`");
      _db.execSQL("DELETE FROM `voucher_new`");
      _db.execSQL("DELETE FROM `booking_search_criteria_new`");
      _db.execSQL("DELETE FROM `recent_searches_new`");
      _db.execSQL("DELETE FROM `booking_favorite_activity`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when a delete throws; without the successful mark, ending the transaction rolls
      // it back.
      super.endTransaction();
      // A FULL checkpoint copies write-ahead-log pages back into the main file. It runs even after
      // a failed delete, and the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when an outer transaction is still open the
      // compaction is skipped and only the rows are gone.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Lists the seven tables whose changes observers can watch, using the same names as
  // createAllTables. There are no shadow FTS tables and no views, so both maps are empty.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "user","shop_recent_search","wish_list","voucher_new","booking_search_criteria_new","recent_searches_new","booking_favorite_activity");
  }

  // Maps each DAO interface to the converter classes its implementation reports as required, so
  // Room can check them against the converters supplied to the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ProductDao.class, ProductDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ShopRecentSearchDao.class, ShopRecentSearchDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(WishListDao.class, WishListDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(BookingFavoriteActivityDao.class, BookingFavoriteActivityDaoImpl.getRequiredConverters());
    // For BookingSearchStore, the list comes from BookingSearchCriteriaDao.getDependencies(), the
    // class that getBeneficiaryDao instantiates.
    _typeConvertersMap.put(BookingSearchStore.class, BookingSearchCriteriaDao.getDependencies());
    _typeConvertersMap.put(VouchersDao.class, VoucherDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RecentSearchesDao.class, RecentSearchesDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // A new empty set on each call, since no auto migrations are declared that would need specs.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Arrays.asList over an empty array gives a fixed-size empty list, so any upgrade to version
    // 20 must come from migrations added to the builder or from a destructive rebuild.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  // Lazy creation with a double check: once the field is set, the unlocked read serves every call.
  // If two threads both see null, the second to enter the block finds the field already set and
  // returns the same WishListDaoImpl.
  @Override
  public WishListDao getCardDao() {
    if (wishListDao != null) {
      return wishListDao;
    } else {
      // Locks on the database object itself, so all seven getters share one monitor. Each block
      // only constructs one DAO, so the lock is held briefly.
      synchronized(this) {
        // Checked again under the lock, because another thread may have created the DAO between
        // the first check and getting the monitor.
        if(wishListDao == null) {
          wishListDao = new WishListDaoImpl(this);
        }
        return wishListDao;
      }
    }
  }

  // Same once-only creation as getCardDao, here building a BookingFavoriteActivityDaoImpl bound to
  // this database.
  @Override
  public BookingFavoriteActivityDao getAccountDao() {
    if (accountDao != null) {
      return accountDao;
    } else {
      synchronized(this) {
        if(accountDao == null) {
          accountDao = new BookingFavoriteActivityDaoImpl(this);
        }
        return accountDao;
      }
    }
  }

  // Same once-only creation, building a UserDaoImpl bound to this database.
  @Override
  public UserDao getPaymentDao() {
    if (paymentDao != null) {
      return paymentDao;
    } else {
      synchronized(this) {
        if(paymentDao == null) {
          paymentDao = new UserDaoImpl(this);
        }
        return paymentDao;
      }
    }
  }

  // Same once-only creation, building a ShopRecentSearchDaoImpl bound to this database.
  @Override
  public ShopRecentSearchDao getTransactionDao() {
    if (transactionDao != null) {
      return transactionDao;
    } else {
      synchronized(this) {
        if(transactionDao == null) {
          transactionDao = new ShopRecentSearchDaoImpl(this);
        }
        return transactionDao;
      }
    }
  }

  // Same once-only creation, building a VoucherDaoImpl bound to this database.
  @Override
  public VouchersDao getProductDao() {
    if (productDao != null) {
      return productDao;
    } else {
      synchronized(this) {
        if(productDao == null) {
          productDao = new VoucherDaoImpl(this);
        }
        return productDao;
      }
    }
  }

  // Returns a BookingSearchCriteriaDao through its BookingSearchStore type, created once like the
  // other DAOs.
  @Override
  public BookingSearchStore getBeneficiaryDao() {
    if (beneficiaryDao != null) {
      return beneficiaryDao;
    } else {
      synchronized(this) {
        if(beneficiaryDao == null) {
          beneficiaryDao = new BookingSearchCriteriaDao(this);
        }
        return beneficiaryDao;
      }
    }
  }

  // Builds a RecentSearchesDaoImpl once. No code here resets the cached fields, so each DAO stays
  // tied to this database object for its whole life.
  @Override
  public RecentSearchesDao getContactDao() {
    if (contactDao != null) {
      return contactDao;
    } else {
      synchronized(this) {
        if(contactDao == null) {
          contactDao = new RecentSearchesDaoImpl(this);
        }
        return contactDao;
      }
    }
  }
}

package com.norvino.smartboxbeneficiary.persistency;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.norvino.smartboxbeneficiary.persistency.dao.BookingDao;
import com.norvino.smartboxbeneficiary.persistency.dao.CacheDao;
import com.norvino.smartboxbeneficiary.persistency.dao.ProductDao;
import com.norvino.smartboxbeneficiary.persistency.dao.ReviewDao;
import com.norvino.smartboxbeneficiary.persistency.dao.SearchDao;
import com.norvino.smartboxbeneficiary.persistency.dao.SearchDao_Impl;
import com.norvino.smartboxbeneficiary.persistency.dao.UserDao;
import com.norvino.smartboxbeneficiary.persistency.dao.UserDao_Impl;
import com.norvino.smartboxbeneficiary.persistency.dao.VoucherDao;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PartnerDatabase_Impl extends PartnerDatabase {
  /**
   * Each DAO field is created at most once and then reused for the life of the database. The field
   * names do not match the types they hold, so always go by the getter that reads a field.
   */
  private volatile SearchDao productDao;

  private volatile CacheDao boxDao;

  private volatile ReviewDao partnerDao;

  private volatile VoucherDao experienceDao;

  private volatile ProductDao localBookingDao;

  private volatile UserDao completedBookingDao;

  private volatile BookingDao userDao;

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Initial capacity 0 because nothing is ever added.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must exactly match the tables created below, or observers of a missing name are
    // never notified. Both maps are empty because the schema declares no FTS shadow tables and no
    // views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "product","box","partner","experience","local_booking","completed_booking","user");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 is the schema version. Any change to the tables below needs a higher number plus a
    // migration path from the older versions; otherwise opening an existing file fails or falls
    // back to whatever destructive behaviour the configuration allows.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `product` (`product_product_id` TEXT NOT NULL, `product_name` TEXT, `product_description` TEXT, `product_is_reservable` INTEGER, `product_is_mixed` INTEGER, `product_is_exchange_only` INTEGER, `product_custom_type` TEXT, `product_images` TEXT, `product_universe` TEXT, `product_countries` TEXT, PRIMARY KEY(`product_product_id`))");
        // box declares a foreign key to user, which is only created further down. SQLite accepts
        // this because foreign keys are resolved when rows are written, not when the table is
        // created. Both foreign keys cascade on update and delete, so changing a product id or
        // user email rewrites the box rows, and deleting either parent removes its boxes. Both
        // reference columns are nullable, and a box with a NULL reference is not checked at all.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `box` (`box_voucher_id` TEXT NOT NULL, `box_voucher_confirmation_code` TEXT NOT NULL, `box_status` TEXT NOT NULL, `box_expiration_date` TEXT NOT NULL, `box_is_booked` INTEGER NOT NULL, `box_is_redeemed` INTEGER NOT NULL, `box_is_invoiced` INTEGER NOT NULL, `box_grace_period_end_date` TEXT, `box_booking_url` TEXT NOT NULL, `box_exchange_url` TEXT NOT NULL, `box_search_term` TEXT NOT NULL, `box_search_date` TEXT, `box_search_timestamp` TEXT, `box_review_sort_type` TEXT NOT NULL, `box_recent_searches` TEXT NOT NULL, `box_product_id` TEXT, `box_user_email` TEXT, PRIMARY KEY(`box_voucher_id`), FOREIGN KEY(`box_product_id`) REFERENCES `product`(`product_product_id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`box_user_email`) REFERENCES `user`(`user_email`) ON UPDATE CASCADE ON DELETE CASCADE )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_box_box_product_id` ON `box` (`box_product_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `partner` (`partner_id` TEXT NOT NULL, `partner_name` TEXT, `partner_address` TEXT, `partner_city` TEXT, `partner_postal_code` TEXT, `partner_region_name` TEXT, `partner_phone_number` TEXT, `partner_supplemental_charges` TEXT, `partner_country_code` TEXT, `partner_country_name` TEXT, `partner_longitude` TEXT, `partner_latitude` TEXT, PRIMARY KEY(`partner_id`))");
        // A partner delete cascades to its experience, which in turn cascades to local_booking and
        // completed_booking rows. Updates to partner_id are not propagated: with foreign keys on,
        // changing a referenced partner_id is rejected while children exist.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `experience` (`experience_id` TEXT NOT NULL, `experience_partner_id` TEXT NOT NULL, `experience_name` TEXT, `experience_description` TEXT, `experience_average_rating` REAL, `experience_reviews_number` INTEGER, `experience_is_reservable` INTEGER, `experience_components` TEXT NOT NULL, `experience_people_number` TEXT, `experience_images` TEXT NOT NULL, PRIMARY KEY(`experience_id`), FOREIGN KEY(`experience_partner_id`) REFERENCES `partner`(`partner_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // This index is UNIQUE, so at most one experience row can exist per partner. Inserting a
        // second experience for the same partner_id fails with a constraint error unless the DAO
        // uses a conflict strategy.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_experience_experience_partner_id` ON `experience` (`experience_partner_id`)");
        // AUTOINCREMENT guarantees ids are never reused, even after the highest row is deleted.
        // The cost is an extra sqlite_sequence table that SQLite maintains.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `local_booking` (`local_booking_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `local_booking_voucher_id` TEXT NOT NULL, `local_booking_activity_id` TEXT NOT NULL, `local_booking_experience_id` TEXT NOT NULL, `local_booking_user_info` TEXT NOT NULL, `local_booking_check_in_date` TEXT, `local_booking_checkout_date` TEXT, `local_booking_instant` INTEGER, `local_booking_availability` TEXT, `local_booking_duration` INTEGER NOT NULL, `local_booking_additional_requirements` TEXT NOT NULL, `local_booking_total_to_pay` TEXT NOT NULL, `local_booking_upsell_payment_url` TEXT, `local_booking_selected_payment_method` TEXT, FOREIGN KEY(`local_booking_experience_id`) REFERENCES `experience`(`experience_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // UNIQUE on local_booking_experience_id allows only one local booking per experience.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_local_booking_local_booking_experience_id` ON `local_booking` (`local_booking_experience_id`)");
        // A completed booking is removed when either its box or its experience is deleted,
        // whichever happens first.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `completed_booking` (`completed_booking_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `completed_booking_voucher_id` TEXT NOT NULL, `completed_booking_experience_id` TEXT NOT NULL, `completed_booking_start_date` TEXT NOT NULL, `completed_booking_end_date` TEXT, `completed_booking_status` TEXT, `completed_booking_raw_status` TEXT, FOREIGN KEY(`completed_booking_voucher_id`) REFERENCES `box`(`box_voucher_id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`completed_booking_experience_id`) REFERENCES `experience`(`experience_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Together with the next index, this allows at most one completed booking per voucher and
        // at most one per experience.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_completed_booking_completed_booking_voucher_id` ON `completed_booking` (`completed_booking_voucher_id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_completed_booking_completed_booking_experience_id` ON `completed_booking` (`completed_booking_experience_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`user_email` TEXT NOT NULL, `user_first_name` TEXT NOT NULL, `user_last_name` TEXT NOT NULL, `user_country_code` TEXT NOT NULL, `user_phone_number` TEXT NOT NULL, `user_billing_first_name` TEXT NOT NULL, `user_billing_last_name` TEXT NOT NULL, `user_billing_address_one` TEXT NOT NULL, `user_billing_address_two` TEXT NOT NULL, `user_billing_city` TEXT NOT NULL, `user_billing_postal_code` TEXT NOT NULL, `user_billing_country_code` TEXT NOT NULL, PRIMARY KEY(`user_email`))");
        // This bookkeeping table always holds a single row with id 42. INSERT OR REPLACE
        // overwrites that row instead of adding another.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written here must equal the first hash passed to RoomOpenHelper below. On open,
        // the stored value is compared with that argument, so editing only one of the two makes
        // the schema look changed.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1632ea1d713551c1fa97b3bb948954a3')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // With foreign keys enabled, a DROP TABLE first deletes the table's rows, and that delete
        // can fire cascades into child tables that are dropped later in this list. IF EXISTS keeps
        // this from failing on a partially created schema.
        _db.execSQL("DROP TABLE IF EXISTS `product`");
        _db.execSQL("DROP TABLE IF EXISTS `box`");
        _db.execSQL("DROP TABLE IF EXISTS `partner`");
        _db.execSQL("DROP TABLE IF EXISTS `experience`");
        _db.execSQL("DROP TABLE IF EXISTS `local_booking`");
        _db.execSQL("DROP TABLE IF EXISTS `completed_booking`");
        _db.execSQL("DROP TABLE IF EXISTS `user`");
        // Callbacks run only after every table is gone, so they see an empty schema. mCallbacks is
        // null when no callbacks were registered, so it is checked before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is initialised and before
        // callbacks run, because both may issue queries through this database.
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection, so this has to run on
        // every open. Without it, none of the ON DELETE CASCADE and ON UPDATE CASCADE clauses in
        // createAllTables take effect, and rows pointing at missing parents are accepted silently.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // The tracker installs its own bookkeeping on this connection, which is why it has to be
        // set up after foreign keys are switched on and before any onOpen callback can start
        // writing.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing needs to run after a migration for this schema.
      @Override
      public void onPostMigration(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigration(SupportSQLiteDatabase _db) {
        // This runs before any migration step, so that sync triggers from full-text tables do not
        // reference tables a migration is about to alter. No FTS tables are declared here, so for
        // this schema it only clears leftovers.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity equals the number of columns put in below. Adding a column here without
        // adding it to the CREATE statement, or the other way round, fails validation.
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(10);
        // The fourth argument is the column's position within the primary key, counted from 1.
        // Zero means the column is not part of the key. Every table here has a single-column key,
        // so exactly one column per table has 1.
        _columnsProduct.put("product_product_id", new TableInfo.Column("product_product_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("product_name", new TableInfo.Column("product_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("product_description", new TableInfo.Column("product_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("product_is_reservable", new TableInfo.Column("product_is_reservable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("product_is_mixed", new TableInfo.Column("product_is_mixed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("product_is_exchange_only", new TableInfo.Column("product_is_exchange_only", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("product_custom_type", new TableInfo.Column("product_custom_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("product_images", new TableInfo.Column("product_images", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("product_universe", new TableInfo.Column("product_universe", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("product_countries", new TableInfo.Column("product_countries", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProduct = new TableInfo("product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        final TableInfo _existingProduct = TableInfo.read(_db, "product");
        // TableInfo.equals compares the column names, types, NOT NULL flags, primary key
        // positions, foreign keys and indices against what is actually on disk. Any difference,
        // even one NOT NULL flag or one index name, fails validation. Each expected TableInfo must
        // therefore stay in step with its CREATE statement in createAllTables. The method returns
        // at the first table that differs, so the message names only that one table.
        if (!_infoProduct.equals(_existingProduct)) {
          // The message names the entity class and prints the expected and found structures. This
          // text is what appears in the exception when an on-disk schema does not match.
          return new RoomOpenHelper.ValidationResult(false, "product(com.norvino.smartboxbeneficiary.persistency.model.ProductEntity).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        final HashMap<String, TableInfo.Column> _columnsBox = new HashMap<String, TableInfo.Column>(17);
        _columnsBox.put("box_voucher_id", new TableInfo.Column("box_voucher_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBox.put("box_voucher_confirmation_code", new TableInfo.Column("box_voucher_confirmation_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBox.put("box_status", new TableInfo.Column("box_status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBox.put("box_expiration_date", new TableInfo.Column("box_expiration_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBox.put("box_is_booked", new TableInfo.Column("box_is_booked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBox.put("box_is_redeemed", new TableInfo.Column("box_is_redeemed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBox.put("box_is_invoiced", new TableInfo.Column("box_is_invoiced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBox.put("box_grace_period_end_date", new TableInfo.Column("box_grace_period_end_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBox.put("box_booking_url", new TableInfo.Column("box_booking_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBox.put("box_exchange_url", new TableInfo.Column("box_exchange_url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBox.put("box_search_term", new TableInfo.Column("box_search_term", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBox.put("box_search_date", new TableInfo.Column("box_search_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBox.put("box_search_timestamp", new TableInfo.Column("box_search_timestamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBox.put("box_review_sort_type", new TableInfo.Column("box_review_sort_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBox.put("box_recent_searches", new TableInfo.Column("box_recent_searches", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBox.put("box_product_id", new TableInfo.Column("box_product_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBox.put("box_user_email", new TableInfo.Column("box_user_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBox = new HashSet<TableInfo.ForeignKey>(2);
        // Both box foreign keys cascade on delete and on update, as in the CREATE statement.
        // Because this is a HashSet, the order of the two entries does not matter for equality.
        _foreignKeysBox.add(new TableInfo.ForeignKey("product", "CASCADE", "CASCADE", Arrays.asList("box_product_id"), Arrays.asList("product_product_id")));
        _foreignKeysBox.add(new TableInfo.ForeignKey("user", "CASCADE", "CASCADE", Arrays.asList("box_user_email"), Arrays.asList("user_email")));
        final HashSet<TableInfo.Index> _indicesBox = new HashSet<TableInfo.Index>(1);
        // false marks this index as non-unique, so several boxes may share a product. The index
        // name must equal the one in the CREATE INDEX statement, because names are compared too.
        _indicesBox.add(new TableInfo.Index("index_box_box_product_id", false, Arrays.asList("box_product_id")));
        final TableInfo _infoBox = new TableInfo("box", _columnsBox, _foreignKeysBox, _indicesBox);
        final TableInfo _existingBox = TableInfo.read(_db, "box");
        if (!_infoBox.equals(_existingBox)) {
          return new RoomOpenHelper.ValidationResult(false, "box(com.norvino.smartboxbeneficiary.persistency.model.BoxEntity).\n"
                  + " Expected:\n" + _infoBox + "\n"
                  + " Found:\n" + _existingBox);
        }
        final HashMap<String, TableInfo.Column> _columnsPartner = new HashMap<String, TableInfo.Column>(12);
        _columnsPartner.put("partner_id", new TableInfo.Column("partner_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartner.put("partner_name", new TableInfo.Column("partner_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartner.put("partner_address", new TableInfo.Column("partner_address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartner.put("partner_city", new TableInfo.Column("partner_city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartner.put("partner_postal_code", new TableInfo.Column("partner_postal_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartner.put("partner_region_name", new TableInfo.Column("partner_region_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartner.put("partner_phone_number", new TableInfo.Column("partner_phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartner.put("partner_supplemental_charges", new TableInfo.Column("partner_supplemental_charges", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartner.put("partner_country_code", new TableInfo.Column("partner_country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartner.put("partner_country_name", new TableInfo.Column("partner_country_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartner.put("partner_longitude", new TableInfo.Column("partner_longitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPartner.put("partner_latitude", new TableInfo.Column("partner_latitude", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPartner = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPartner = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPartner = new TableInfo("partner", _columnsPartner, _foreignKeysPartner, _indicesPartner);
        final TableInfo _existingPartner = TableInfo.read(_db, "partner");
        if (!_infoPartner.equals(_existingPartner)) {
          return new RoomOpenHelper.ValidationResult(false, "partner(com.norvino.smartboxbeneficiary.persistency.model.PartnerEntity).\n"
                  + " Expected:\n" + _infoPartner + "\n"
                  + " Found:\n" + _existingPartner);
        }
        final HashMap<String, TableInfo.Column> _columnsExperience = new HashMap<String, TableInfo.Column>(10);
        _columnsExperience.put("experience_id", new TableInfo.Column("experience_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperience.put("experience_partner_id", new TableInfo.Column("experience_partner_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperience.put("experience_name", new TableInfo.Column("experience_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperience.put("experience_description", new TableInfo.Column("experience_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperience.put("experience_average_rating", new TableInfo.Column("experience_average_rating", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperience.put("experience_reviews_number", new TableInfo.Column("experience_reviews_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperience.put("experience_is_reservable", new TableInfo.Column("experience_is_reservable", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperience.put("experience_components", new TableInfo.Column("experience_components", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperience.put("experience_people_number", new TableInfo.Column("experience_people_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExperience.put("experience_images", new TableInfo.Column("experience_images", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExperience = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the ON DELETE action, the ON UPDATE action, then
        // the local and referenced column lists. Here that is CASCADE on delete and NO ACTION on
        // update, matching the SQL in createAllTables. Swapping the two actions makes validation
        // fail.
        _foreignKeysExperience.add(new TableInfo.ForeignKey("partner", "CASCADE", "NO ACTION", Arrays.asList("experience_partner_id"), Arrays.asList("partner_id")));
        final HashSet<TableInfo.Index> _indicesExperience = new HashSet<TableInfo.Index>(1);
        // true marks the index as unique, mirroring CREATE UNIQUE INDEX; a plain index under the
        // same name would not match.
        _indicesExperience.add(new TableInfo.Index("index_experience_experience_partner_id", true, Arrays.asList("experience_partner_id")));
        final TableInfo _infoExperience = new TableInfo("experience", _columnsExperience, _foreignKeysExperience, _indicesExperience);
        final TableInfo _existingExperience = TableInfo.read(_db, "experience");
        if (!_infoExperience.equals(_existingExperience)) {
          return new RoomOpenHelper.ValidationResult(false, "experience(com.norvino.smartboxbeneficiary.persistency.model.ExperienceEntity).\n"
                  + " Expected:\n" + _infoExperience + "\n"
                  + " Found:\n" + _existingExperience);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalBooking = new HashMap<String, TableInfo.Column>(14);
        // An INTEGER PRIMARY KEY AUTOINCREMENT column is reported as a NOT NULL INTEGER with
        // primary key position 1, which is why notNull is true here.
        _columnsLocalBooking.put("local_booking_id", new TableInfo.Column("local_booking_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBooking.put("local_booking_voucher_id", new TableInfo.Column("local_booking_voucher_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBooking.put("local_booking_activity_id", new TableInfo.Column("local_booking_activity_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBooking.put("local_booking_experience_id", new TableInfo.Column("local_booking_experience_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBooking.put("local_booking_user_info", new TableInfo.Column("local_booking_user_info", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBooking.put("local_booking_check_in_date", new TableInfo.Column("local_booking_check_in_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBooking.put("local_booking_checkout_date", new TableInfo.Column("local_booking_checkout_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBooking.put("local_booking_instant", new TableInfo.Column("local_booking_instant", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBooking.put("local_booking_availability", new TableInfo.Column("local_booking_availability", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBooking.put("local_booking_duration", new TableInfo.Column("local_booking_duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBooking.put("local_booking_additional_requirements", new TableInfo.Column("local_booking_additional_requirements", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBooking.put("local_booking_total_to_pay", new TableInfo.Column("local_booking_total_to_pay", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBooking.put("local_booking_upsell_payment_url", new TableInfo.Column("local_booking_upsell_payment_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalBooking.put("local_booking_selected_payment_method", new TableInfo.Column("local_booking_selected_payment_method", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalBooking = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLocalBooking.add(new TableInfo.ForeignKey("experience", "CASCADE", "NO ACTION", Arrays.asList("local_booking_experience_id"), Arrays.asList("experience_id")));
        final HashSet<TableInfo.Index> _indicesLocalBooking = new HashSet<TableInfo.Index>(1);
        _indicesLocalBooking.add(new TableInfo.Index("index_local_booking_local_booking_experience_id", true, Arrays.asList("local_booking_experience_id")));
        final TableInfo _infoLocalBooking = new TableInfo("local_booking", _columnsLocalBooking, _foreignKeysLocalBooking, _indicesLocalBooking);
        final TableInfo _existingLocalBooking = TableInfo.read(_db, "local_booking");
        if (!_infoLocalBooking.equals(_existingLocalBooking)) {
          return new RoomOpenHelper.ValidationResult(false, "local_booking(com.norvino.smartboxbeneficiary.persistency.model.LocalBookingEntity).\n"
                  + " Expected:\n" + _infoLocalBooking + "\n"
                  + " Found:\n" + _existingLocalBooking);
        }
        final HashMap<String, TableInfo.Column> _columnsCompletedBooking = new HashMap<String, TableInfo.Column>(7);
        _columnsCompletedBooking.put("completed_booking_id", new TableInfo.Column("completed_booking_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedBooking.put("completed_booking_voucher_id", new TableInfo.Column("completed_booking_voucher_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedBooking.put("completed_booking_experience_id", new TableInfo.Column("completed_booking_experience_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedBooking.put("completed_booking_start_date", new TableInfo.Column("completed_booking_start_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedBooking.put("completed_booking_end_date", new TableInfo.Column("completed_booking_end_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedBooking.put("completed_booking_status", new TableInfo.Column("completed_booking_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCompletedBooking.put("completed_booking_raw_status", new TableInfo.Column("completed_booking_raw_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCompletedBooking = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysCompletedBooking.add(new TableInfo.ForeignKey("box", "CASCADE", "NO ACTION", Arrays.asList("completed_booking_voucher_id"), Arrays.asList("box_voucher_id")));
        _foreignKeysCompletedBooking.add(new TableInfo.ForeignKey("experience", "CASCADE", "NO ACTION", Arrays.asList("completed_booking_experience_id"), Arrays.asList("experience_id")));
        final HashSet<TableInfo.Index> _indicesCompletedBooking = new HashSet<TableInfo.Index>(2);
        _indicesCompletedBooking.add(new TableInfo.Index("index_completed_booking_completed_booking_voucher_id", true, Arrays.asList("completed_booking_voucher_id")));
        _indicesCompletedBooking.add(new TableInfo.Index("index_completed_booking_completed_booking_experience_id", true, Arrays.asList("completed_booking_experience_id")));
        final TableInfo _infoCompletedBooking = new TableInfo("completed_booking", _columnsCompletedBooking, _foreignKeysCompletedBooking, _indicesCompletedBooking);
        final TableInfo _existingCompletedBooking = TableInfo.read(_db, "completed_booking");
        if (!_infoCompletedBooking.equals(_existingCompletedBooking)) {
          return new RoomOpenHelper.ValidationResult(false, "completed_booking(com.norvino.smartboxbeneficiary.persistency.model.CompletedBookingEntity).\n"
                  + " Expected:\n" + _infoCompletedBooking + "\n"
                  + " Found:\n" + _existingCompletedBooking);
        }
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(12);
        _columnsUser.put("user_email", new TableInfo.Column("user_email", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_first_name", new TableInfo.Column("user_first_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_last_name", new TableInfo.Column("user_last_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_country_code", new TableInfo.Column("user_country_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_phone_number", new TableInfo.Column("user_phone_number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_billing_first_name", new TableInfo.Column("user_billing_first_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_billing_last_name", new TableInfo.Column("user_billing_last_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_billing_address_one", new TableInfo.Column("user_billing_address_one", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_billing_address_two", new TableInfo.Column("user_billing_address_two", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_billing_city", new TableInfo.Column("user_billing_city", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_billing_postal_code", new TableInfo.Column("user_billing_postal_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("user_billing_country_code", new TableInfo.Column("user_billing_country_code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(_db, "user");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.norvino.smartboxbeneficiary.persistency.model.UserEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Reached only when all seven tables match. A table that is missing is read back as empty
        // and fails its comparison above, so it never reaches this line.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1632ea1d713551c1fa97b3bb948954a3", "800235cd202b6aed71f50eaa78812e77");
    // The name comes from the configuration. A null name gives an in-memory database, which loses
    // its data when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The SQLite helper comes from the factory in the configuration, so the same open callback
    // works with whichever SQLite implementation that factory supplies.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public CacheDao getCacheDao() {
    // This is double-checked lazy creation. The field is volatile so that another thread never
    // sees a half-constructed DAO, and the second null check inside the lock stops two threads
    // from each creating one. The field named boxDao holds the CacheDao.
    if (boxDao != null) {
      return boxDao;
    } else {
      // The lock is this database object, shared by every DAO getter. Creating one DAO therefore
      // briefly blocks the first creation of the others, but never a caller that finds the field
      // already set.
      synchronized(this) {
        if(boxDao == null) {
          boxDao = new com.norvino.smartboxbeneficiary.persistency.dao.CacheDao_Impl(this);
        }
        return boxDao;
      }
    }
  }

  @Override
  public BookingDao getBookingDao() {
    // Same lazy pattern; the field named userDao holds the BookingDao.
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new com.norvino.smartboxbeneficiary.persistency.dao.BookingDao_Impl(this);
        }
        return userDao;
      }
    }
  }

  @Override
  public ProductDao getProductDao() {
    // Same lazy pattern; the field named localBookingDao holds the ProductDao.
    if (localBookingDao != null) {
      return localBookingDao;
    } else {
      synchronized(this) {
        if(localBookingDao == null) {
          localBookingDao = new com.norvino.smartboxbeneficiary.persistency.dao.ProductDao_Impl(this);
        }
        return localBookingDao;
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    // Same lazy pattern; the field named completedBookingDao holds the UserDao.
    if (completedBookingDao != null) {
      return completedBookingDao;
    } else {
      synchronized(this) {
        if(completedBookingDao == null) {
          completedBookingDao = new UserDao_Impl(this);
        }
        return completedBookingDao;
      }
    }
  }

  @Override
  public VoucherDao getVoucherDao() {
    // Same lazy pattern; the field named experienceDao holds the VoucherDao.
    if (experienceDao != null) {
      return experienceDao;
    } else {
      synchronized(this) {
        if(experienceDao == null) {
          experienceDao = new com.norvino.smartboxbeneficiary.persistency.dao.VoucherDao_Impl(this);
        }
        return experienceDao;
      }
    }
  }

  @Override
  public ReviewDao getReviewDao() {
    // Same lazy pattern; the field named partnerDao holds the ReviewDao.
    if (partnerDao != null) {
      return partnerDao;
    } else {
      synchronized(this) {
        if(partnerDao == null) {
          partnerDao = new com.norvino.smartboxbeneficiary.persistency.dao.ReviewDao_Impl(this);
        }
        return partnerDao;
      }
    }
  }

  @Override
  public SearchDao getSearchDao() {
    // Same lazy pattern; the field named productDao holds the SearchDao.
    if (productDao != null) {
      return productDao;
    } else {
      synchronized(this) {
        if(productDao == null) {
          productDao = new SearchDao_Impl(this);
        }
        return productDao;
      }
    }
  }
}

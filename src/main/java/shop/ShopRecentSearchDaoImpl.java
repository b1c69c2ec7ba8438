/*
 * Implements the suspend DAO over shop_recent_search. Each write runs its adapter inside its own
 * transaction through CoroutinesRoom.execute. The read binds country and language and maps every
 * cursor row back to an entity. All statements share two binders: bindEntity fills the seven
 * columns in COLUMNS order, and bindKey fills the four key columns starting from a chosen index.
 * insert skips a clashing key while insertOrReplace overwrites it; update and delete match rows by
 * the key alone.
 */
package shop;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.shop.search.ShopRecentSearchDao;

import com.norvino.beneficiary.data.shop.persistency.ShopRecentSearchEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room data access for the shop recent searches, backed by the table shop_recent_search. The key
 * is country, language, label and type; every value is bound as a statement parameter.
 */
public final class ShopRecentSearchDaoImpl implements ShopRecentSearchDao {
  /**
   * This column order is the parameter order bindEntity relies on: positions 1 to 7 are country,
   * language, label, type, criteria, filters and timestamp. Reordering one without the other
   * writes values into the wrong columns.
   */
  private static final String COLUMNS = "`shop_recent_search_country`,`shop_recent_search_language`,`shop_recent_search_label`,`shop_recent_search_type`,`shop_recent_search_criteria`,`shop_recent_search_filters`,`shop_recent_search_timestamp`";

  /**
   * The database that every adapter and query runs against; writes also use its transaction calls.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ShopRecentSearchEntity> __insertionAdapterOfShopRecentSearchEntity;

  /**
   * The REPLACE variant behind insertOrReplace. On a key clash SQLite deletes the old row and
   * inserts the new one, and insertAndReturnId returns the new row's id.
   */
  private final EntityInsertionAdapter<ShopRecentSearchEntity> __insertionAdapterOfShopRecentSearchEntity_1;

  /**
   * Matches by the four key columns only, so the criteria, filters and timestamp of the given
   * entity play no part.
   */
  private final EntityDeletionOrUpdateAdapter<ShopRecentSearchEntity> __deletionAdapterOfShopRecentSearchEntity;

  /**
   * The SET and WHERE keys come from the same entity, so a row's key never changes; only criteria,
   * filters and timestamp take new values.
   */
  private final EntityDeletionOrUpdateAdapter<ShopRecentSearchEntity> __updateAdapterOfShopRecentSearchEntity;

  public ShopRecentSearchDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE: a search already stored under the same key is skipped and insert returns -1.
    this.__insertionAdapterOfShopRecentSearchEntity = new EntityInsertionAdapter<ShopRecentSearchEntity>(__db) {
      @Override
      public String createQuery() {
        // Seven placeholders, one per COLUMNS entry, filled by bindEntity at positions 1 to 7.
        return "INSERT OR IGNORE INTO `shop_recent_search` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ShopRecentSearchEntity entity) {
        bindEntity(statement, entity);
      }
    };
    this.__insertionAdapterOfShopRecentSearchEntity_1 = new EntityInsertionAdapter<ShopRecentSearchEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `shop_recent_search` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ShopRecentSearchEntity entity) {
        bindEntity(statement, entity);
      }
    };
    this.__deletionAdapterOfShopRecentSearchEntity = new EntityDeletionOrUpdateAdapter<ShopRecentSearchEntity>(__db) {
      @Override
      public String createQuery() {
        // A row matches only when all four key values are equal. SQL = never matches NULL, so an
        // entity with any null key part deletes nothing.
        return "DELETE FROM `shop_recent_search` WHERE `shop_recent_search_country` = ? AND `shop_recent_search_language` = ? AND `shop_recent_search_label` = ? AND `shop_recent_search_type` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ShopRecentSearchEntity entity) {
        bindKey(statement, 1, entity);
      }
    };
    this.__updateAdapterOfShopRecentSearchEntity = new EntityDeletionOrUpdateAdapter<ShopRecentSearchEntity>(__db) {
      @Override
      public String createQuery() {
        // As with delete, a null key part matches no row, and the update then reports 0.
        return "UPDATE OR IGNORE `shop_recent_search` SET `shop_recent_search_country` = ?,`shop_recent_search_language` = ?,`shop_recent_search_label` = ?,`shop_recent_search_type` = ?,`shop_recent_search_criteria` = ?,`shop_recent_search_filters` = ?,`shop_recent_search_timestamp` = ? WHERE `shop_recent_search_country` = ? AND `shop_recent_search_language` = ? AND `shop_recent_search_label` = ? AND `shop_recent_search_type` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final ShopRecentSearchEntity entity) {
        bindEntity(statement, entity);
        // The key follows the seven SET values, so parameters 8 to 11 fill the WHERE clause.
        bindKey(statement, 8, entity);
      }
    };
  }

  /**
   * Binds SQL NULL for a null string, because bindString rejects null. It takes a
   * SupportSQLiteProgram, so both the write statements and the RoomSQLiteQuery of the read can use
   * it.
   */
  private static void bindString(final SupportSQLiteProgram statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  private static void bindEntity(final SupportSQLiteStatement statement, final ShopRecentSearchEntity entity) {
    bindString(statement, 1, entity.getCountry());
    bindString(statement, 2, entity.getLanguage());
    bindString(statement, 3, entity.getLabel());
    bindString(statement, 4, entity.getType());
    bindString(statement, 5, entity.getCriteria());
    bindString(statement, 6, entity.getFilters());
    // The timestamp is a boxed Long; a null one is stored as NULL instead of being unboxed, which
    // would throw.
    if (entity.getTimestamp() == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, entity.getTimestamp());
    }
  }

  // The four key columns, bound from the given index on.
  private static void bindKey(final SupportSQLiteStatement statement, final int first, final ShopRecentSearchEntity entity) {
    // With first = 1, as in delete, the key fills positions 1 to 4; with first = 8, as in update,
    // it fills 8 to 11.
    bindString(statement, first, entity.getCountry());
    bindString(statement, first + 1, entity.getLanguage());
    bindString(statement, first + 2, entity.getLabel());
    bindString(statement, first + 3, entity.getType());
  }

  /**
   * Empty, because every column is a String or a Long, which SQLite binds directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final ShopRecentSearchEntity item, final Continuation<? super Long> continuation) {
    // true marks this as a transactional write: the callable runs on Room's transaction executor,
    // or directly when the caller is already inside a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If insertAndReturnId throws, success is never marked and endTransaction in the finally
        // block rolls the insert back.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfShopRecentSearchEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplace(final ShopRecentSearchEntity item, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfShopRecentSearchEntity_1.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final ShopRecentSearchEntity item, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed, or 0 when no row has the entity's key.
          final Integer _result = __updateAdapterOfShopRecentSearchEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final ShopRecentSearchEntity item, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The number of rows deleted, or 0 when nothing matched the key.
          final Integer _result = __deletionAdapterOfShopRecentSearchEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object getRecentSearches(final String country, final String language,
      final Continuation<? super List<ShopRecentSearchEntity>> continuation) {
    // Newest first by the stored timestamp.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM shop_recent_search WHERE shop_recent_search_country = ? AND shop_recent_search_language = ? ORDER BY shop_recent_search_timestamp DESC", 2);
    // Bound through bindString, so a null country or language binds NULL, which = never matches,
    // and the result is an empty list.
    bindString(_statement, 1, country);
    bindString(_statement, 2, language);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks a read, so it runs on the query executor without a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ShopRecentSearchEntity>>() {
      @Override
      public List<ShopRecentSearchEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once, by name, before the loop; a missing column throws
          // IllegalArgumentException instead of reading the wrong data.
          final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_recent_search_country");
          final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_recent_search_language");
          final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_recent_search_label");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_recent_search_type");
          final int _cursorIndexOfCriteria = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_recent_search_criteria");
          final int _cursorIndexOfFilters = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_recent_search_filters");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "shop_recent_search_timestamp");
          // Sized from the row count, so the list never grows during the loop. Rows arrive newest
          // first, and rows with a null timestamp come last, because SQLite sorts NULL lowest.
          final List<ShopRecentSearchEntity> _result = new ArrayList<ShopRecentSearchEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Each column is read null-aware, so NULL stays null in the entity instead of becoming
            // an empty string or 0.
            final String _tmpCountry = _cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry);
            final String _tmpLanguage = _cursor.isNull(_cursorIndexOfLanguage) ? null : _cursor.getString(_cursorIndexOfLanguage);
            final String _tmpLabel = _cursor.isNull(_cursorIndexOfLabel) ? null : _cursor.getString(_cursorIndexOfLabel);
            final String _tmpType = _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType);
            final String _tmpCriteria = _cursor.isNull(_cursorIndexOfCriteria) ? null : _cursor.getString(_cursorIndexOfCriteria);
            final String _tmpFilters = _cursor.isNull(_cursorIndexOfFilters) ? null : _cursor.getString(_cursorIndexOfFilters);
            final Long _tmpTimestamp = _cursor.isNull(_cursorIndexOfTimestamp) ? null : _cursor.getLong(_cursorIndexOfTimestamp);
            _result.add(new ShopRecentSearchEntity(_tmpCountry, _tmpLanguage, _tmpLabel, _tmpType, _tmpCriteria, _tmpFilters, _tmpTimestamp));
          }
          return _result;
        } finally {
          // Runs in the finally block, so the cursor is closed and the query returned to Room's
          // pool even when mapping throws; the statement must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}

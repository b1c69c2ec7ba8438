/*
 * Implements WishListDao on Room. Writes go through prebuilt insertion, update and deletion
 * adapters that share bindEntity and bindKey, and reads share readEntities, which turns cursor
 * rows into WishListEntity objects. Each suspend method hands a Callable to
 * CoroutinesRoom.execute, which runs the database work and resumes the continuation with its
 * result; writes open their own transaction inside it. Binding and reading are by position, so the
 * column order in COLUMNS, the placeholder counts and the indexes in bindEntity and readEntities
 * must stay in step.
 */
package app.wishlist;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvino.beneficiary.data.wishList.WishListEntity;

import evvevel.MoshiEvveVel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the wish list, backed by the table wish_list (key: product id, country and
 * language). Prices and discounts are stored as JSON text through MoshiEvveVel. Every value is
 * bound as a statement parameter.
 */
public final class WishListDaoImpl implements WishListDao {
  /**
   * Thirteen columns in the order bindEntity binds them, 1 to 13. Both insert statements reuse
   * this list, so adding a column needs another ? in each VALUES list, a bind in bindEntity and a
   * read in readEntities.
   */
  private static final String COLUMNS = "`wish_list_id`,`wish_list_name`,`wish_list_price`,`wish_list_sale_price`,`wish_list_discount`,`wish_list_rating`,`wish_list_reviews`,`wish_list_image_url`,`wish_list_country`,`wish_list_language`,`wish_list_status`,`wish_list_timestamp`,`wish_list_last_update`";

  private final RoomDatabase __db;

  /**
   * One converter instance serves every bind and cursor read for the price and discount JSON.
   */
  private final MoshiEvveVel __moshiEvveVel = new MoshiEvveVel();

  /**
   * Used by insert; the _1 adapter is the OR REPLACE variant used by insertOrReplace.
   */
  private final EntityInsertionAdapter<WishListEntity> __insertionAdapterOfWishListEntity;

  private final EntityInsertionAdapter<WishListEntity> __insertionAdapterOfWishListEntity_1;

  /**
   * Matches on the three key columns only; the entity's other fields are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<WishListEntity> __deletionAdapterOfWishListEntity;

  /**
   * Used by update. The SET key and the WHERE key come from the same entity, so update rewrites
   * the fields of an existing row but never moves it to another key.
   */
  private final EntityDeletionOrUpdateAdapter<WishListEntity> __updateAdapterOfWishListEntity;

  /**
   * Deletes by id alone, which removes that product for every country and language stored.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public WishListDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // OR IGNORE: a product already in the list is skipped and insert returns -1.
    this.__insertionAdapterOfWishListEntity = new EntityInsertionAdapter<WishListEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `wish_list` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final WishListEntity entity) {
        bindEntity(statement, entity);
      }
    };
    this.__insertionAdapterOfWishListEntity_1 = new EntityInsertionAdapter<WishListEntity>(__db) {
      @Override
      public String createQuery() {
        // On a key conflict SQLite deletes the old row and inserts this one, so every column takes
        // the new value.
        return "INSERT OR REPLACE INTO `wish_list` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final WishListEntity entity) {
        bindEntity(statement, entity);
      }
    };
    this.__deletionAdapterOfWishListEntity = new EntityDeletionOrUpdateAdapter<WishListEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `wish_list` WHERE `wish_list_id` = ? AND `wish_list_country` = ? AND `wish_list_language` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final WishListEntity entity) {
        bindKey(statement, 1, entity);
      }
    };
    this.__updateAdapterOfWishListEntity = new EntityDeletionOrUpdateAdapter<WishListEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a constraint failure skips the row instead of failing the statement, and
        // the row count that handle returns is then 0.
        return "UPDATE OR IGNORE `wish_list` SET `wish_list_id` = ?,`wish_list_name` = ?,`wish_list_price` = ?,`wish_list_sale_price` = ?,`wish_list_discount` = ?,`wish_list_rating` = ?,`wish_list_reviews` = ?,`wish_list_image_url` = ?,`wish_list_country` = ?,`wish_list_language` = ?,`wish_list_status` = ?,`wish_list_timestamp` = ?,`wish_list_last_update` = ? WHERE `wish_list_id` = ? AND `wish_list_country` = ? AND `wish_list_language` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final WishListEntity entity) {
        bindEntity(statement, entity);
        // Starts at 14, right after the 13 SET values, so the WHERE clause gets id, country and
        // language.
        bindKey(statement, 14, entity);
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Compiled once and shared; deleteById takes it with acquire and gives it back with
        // release.
        return "DELETE FROM wish_list WHERE wish_list_id = ?";
      }
    };
  }

  /**
   * The SQLite bindString rejects null, so a null value is bound as SQL NULL instead.
   */
  private static void bindString(final SupportSQLiteProgram statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  private void bindEntity(final SupportSQLiteStatement statement, final WishListEntity entity) {
    bindString(statement, 1, entity.getId());
    bindString(statement, 2, entity.getName());
    bindString(statement, 3, __moshiEvveVel.priceToJson(entity.getPrice()));
    // A missing sale price or discount is stored as NULL rather than as the JSON text "null".
    bindString(statement, 4, entity.getSalePrice() == null ? null : __moshiEvveVel.priceToJson(entity.getSalePrice()));
    bindString(statement, 5, entity.getDiscount() == null ? null : __moshiEvveVel.discountToJson(entity.getDiscount()));
    // Rating and reviews are boxed, and unboxing a null would throw, so a null is bound
    // explicitly.
    if (entity.getRating() == null) {
      statement.bindNull(6);
    } else {
      // Stored as a double but read back with getFloat in readEntities, so a rating comes back
      // rounded to the nearest float.
      statement.bindDouble(6, entity.getRating());
    }
    if (entity.getReviews() == null) {
      statement.bindNull(7);
    } else {
      statement.bindLong(7, entity.getReviews());
    }
    bindString(statement, 8, entity.getUrl());
    bindString(statement, 9, entity.getCountry());
    bindString(statement, 10, entity.getLanguage());
    bindString(statement, 11, entity.getStatus());
    // Bound with no null check, and readEntities reads it with getLong without an isNull test.
    statement.bindLong(12, entity.getTimestamp());
    if (entity.getLastUpdate() == null) {
      statement.bindNull(13);
    } else {
      statement.bindLong(13, entity.getLastUpdate());
    }
  }

  // The three key columns, bound from the given index on.
  private static void bindKey(final SupportSQLiteStatement statement, final int first, final WishListEntity entity) {
    // The order id, country, language matches the WHERE clauses of the delete and update queries.
    bindString(statement, first, entity.getId());
    bindString(statement, first + 1, entity.getCountry());
    bindString(statement, first + 2, entity.getLanguage());
  }

  /**
   * Looks column indexes up by name once per cursor, so the column order of SELECT * does not
   * matter; a missing column throws.
   */
  private List<WishListEntity> readEntities(final Cursor _cursor) throws Exception {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "wish_list_id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "wish_list_name");
    final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "wish_list_price");
    final int _cursorIndexOfSalePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "wish_list_sale_price");
    final int _cursorIndexOfDiscount = CursorUtil.getColumnIndexOrThrow(_cursor, "wish_list_discount");
    final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "wish_list_rating");
    final int _cursorIndexOfReviews = CursorUtil.getColumnIndexOrThrow(_cursor, "wish_list_reviews");
    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "wish_list_image_url");
    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "wish_list_country");
    final int _cursorIndexOfLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "wish_list_language");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "wish_list_status");
    final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "wish_list_timestamp");
    final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "wish_list_last_update");
    // Presized from the row count; an empty cursor gives an empty list, never null.
    final List<WishListEntity> _result = new ArrayList<WishListEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // Arguments are positional and follow WishListEntity's constructor order. isNull is tested
      // first so that a NULL column becomes null rather than a primitive number read from it.
      _result.add(new WishListEntity(
          _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getString(_cursorIndexOfId),
          _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName),
          __moshiEvveVel.priceFromJson(_cursor.isNull(_cursorIndexOfPrice) ? null : _cursor.getString(_cursorIndexOfPrice)),
          __moshiEvveVel.priceFromJson(_cursor.isNull(_cursorIndexOfSalePrice) ? null : _cursor.getString(_cursorIndexOfSalePrice)),
          __moshiEvveVel.discountFromJson(_cursor.isNull(_cursorIndexOfDiscount) ? null : _cursor.getString(_cursorIndexOfDiscount)),
          _cursor.isNull(_cursorIndexOfRating) ? null : _cursor.getFloat(_cursorIndexOfRating),
          _cursor.isNull(_cursorIndexOfReviews) ? null : _cursor.getInt(_cursorIndexOfReviews),
          _cursor.isNull(_cursorIndexOfUrl) ? null : _cursor.getString(_cursorIndexOfUrl),
          _cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry),
          _cursor.isNull(_cursorIndexOfLanguage) ? null : _cursor.getString(_cursorIndexOfLanguage),
          _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus),
          _cursor.getLong(_cursorIndexOfTimestamp),
          _cursor.isNull(_cursorIndexOfLastUpdate) ? null : _cursor.getLong(_cursorIndexOfLastUpdate)));
    }
    return _result;
  }

  /**
   * Reports no type converters, because the price and discount JSON is converted directly through
   * MoshiEvveVel.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object insert(final WishListEntity item, final Continuation<? super Long> continuation) {
    // The true argument tells Room the callable runs in a transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // If the insert throws before setTransactionSuccessful, endTransaction in finally rolls it
        // back; update and delete follow the same pattern.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfWishListEntity.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertOrReplace(final WishListEntity item, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfWishListEntity_1.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object update(final WishListEntity item, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows changed: 1 when the key exists and the update
          // applies, otherwise 0.
          final Integer _result = __updateAdapterOfWishListEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object delete(final WishListEntity item, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // 1 when a row with this id, country and language existed, otherwise 0.
          final Integer _result = __deletionAdapterOfWishListEntity.handle(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Runs the interface's insert-or-update inside one database transaction.
   */
  @Override
  public Object upsert(final WishListEntity item, final Continuation<? super Integer> continuation) {
    // Passing this DAO makes the interface's default body call back into the methods above. Their
    // own beginTransaction and endTransaction then nest inside the outer transaction, so all its
    // steps commit or roll back together.
    return RoomDatabaseKt.withTransaction(__db, transactionContinuation -> WishListDao.DefaultImpls.upsert(WishListDaoImpl.this, item, transactionContinuation), continuation);
  }

  @Override
  public Flow<List<WishListEntity>> observeByCountry(final String country, final String language) {
    // Acquired and bound once per call; every rerun of the flow uses this same bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wish_list WHERE wish_list_country = ? AND wish_list_language = ?", 2);
    bindString(_statement, 1, country);
    bindString(_statement, 2, language);
    // false means no transaction is needed. The table array tells Room to rerun the query and emit
    // a new list whenever wish_list changes.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"wish_list"}, new Callable<List<WishListEntity>>() {
      @Override
      public List<WishListEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readEntities(_cursor);
        } finally {
          // Only the cursor is closed on each run; the statement is kept for later reruns.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the garbage collector finalizes this callable.
        _statement.release();
      }
    });
  }

  @Override
  public Object getAllByCountryAndLanguage(final String country, final String language,
      final Continuation<? super List<WishListEntity>> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wish_list WHERE wish_list_country = ? AND wish_list_language = ?", 2);
    bindString(_statement, 1, country);
    bindString(_statement, 2, language);
    // Lets Room stop the running query if the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<WishListEntity>>() {
      @Override
      public List<WishListEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readEntities(_cursor);
        } finally {
          _cursor.close();
          // Released after the single run, unlike in observeByCountry, which keeps its statement.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object getById(final String id, final Continuation<? super WishListEntity> continuation) {
    // Matches by id only, so when the product is stored for several countries or languages, the
    // first row SQLite returns wins.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM wish_list WHERE wish_list_id = ?", 1);
    bindString(_statement, 1, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WishListEntity>() {
      @Override
      public WishListEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The first matching row; null when there is none.
          final List<WishListEntity> _rows = readEntities(_cursor);
          return _rows.isEmpty() ? null : _rows.get(0);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object deleteById(final String id, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Taken inside the callable and released in finally, so the shared statement goes back for
        // reuse even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        bindString(_stmt, 1, id);
        __db.beginTransaction();
        try {
          // Counts every deleted row with this id, one for each stored country and language pair.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    }, continuation);
  }
}

/*
 * Maps the favourite-activity DAO calls onto SQL against a single table. Writes go through Room on
 * a write transaction, and each one-shot suspend call runs off the calling thread. Observing calls
 * return flows that run their query again whenever Room reports a change to the table. Shared
 * statements are acquired and released around each use, while flow queries keep their statement
 * for the flow's lifetime.
 */
package booking.favorites.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvino.beneficiary.data.booking.favorites.entity.BookingFavoriteActivityEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room data access for the favourite activities of each product, backed by the table
 * booking_favorite_activity (key: product id and activity id). Newest favourites come first (by
 * insertion order). Every value is bound as a statement parameter.
 */
public final class BookingFavoriteActivityDaoImpl implements BookingFavoriteActivityDao {
  /**
   * This table name is what the flows register with Room's invalidation tracking, so any write to
   * the table triggers a re-query.
   */
  private static final String TABLE = "booking_favorite_activity";

  private final RoomDatabase __db;

  /**
   * OR REPLACE means a row that breaks a uniqueness constraint is deleted and replaced, so adding
   * an existing favourite again does not fail.
   */
  private final EntityInsertionAdapter<BookingFavoriteActivityEntity> __insertionAdapterOfBookingFavoriteActivityEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteActivity;

  private final SharedSQLiteStatement __preparedStmtOfClearProduct;

  /**
   * The insert adapter and the two delete statements are built once per DAO instance and reused on
   * every call.
   */
  public BookingFavoriteActivityDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookingFavoriteActivityEntity = new EntityInsertionAdapter<BookingFavoriteActivityEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `booking_favorite_activity` (`booking_favorite_activity_product_id`,`booking_favorite_activity_activity_id`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final BookingFavoriteActivityEntity entity) {
        bindString(statement, 1, entity.getProductId());
        bindString(statement, 2, entity.getActivityId());
      }
    };
    this.__preparedStmtOfDeleteActivity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM booking_favorite_activity WHERE booking_favorite_activity_product_id = ? AND booking_favorite_activity_activity_id = ?";
      }
    };
    this.__preparedStmtOfClearProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM booking_favorite_activity WHERE booking_favorite_activity_product_id = ?";
      }
    };
  }

  /**
   * A null id is bound as SQL NULL, and NULL never equals anything in a WHERE clause; a null id
   * therefore matches no rows, which gives an empty list, false, or a delete count of 0.
   */
  private static void bindString(final SupportSQLiteProgram statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  /**
   * No type converters are needed, because every column bound or read here is a plain string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Reads column 0 of every row in cursor order, which the queries set to newest rowid first; an
   * empty result gives an empty list.
   */
  private static List<String> readIds(final Cursor cursor) {
    final List<String> _result = new ArrayList<String>(cursor.getCount());
    while (cursor.moveToNext()) {
      _result.add(cursor.isNull(0) ? null : cursor.getString(0));
    }
    return _result;
  }

  /**
   * EXISTS returns one row holding 1 or 0. A 1 gives true, and a 0, a NULL or no row gives false.
   */
  private static Boolean readBoolean(final Cursor cursor) {
    return cursor.moveToFirst() && !cursor.isNull(0) && cursor.getInt(0) != 0;
  }

  /**
   * The insert runs on Room's write path inside a transaction. setTransactionSuccessful is reached
   * only when the insert does not throw, so a failure rolls back in the finally block. The result
   * is the row id of the inserted row.
   */
  @Override
  public Object insertActivity(final BookingFavoriteActivityEntity entity, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfBookingFavoriteActivityEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * The whole list is written in one transaction, so one failing row rolls back all the others;
   * the returned ids follow the order of the input list.
   */
  @Override
  public Object insertActivities(final List<BookingFavoriteActivityEntity> entities, final Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          final List<Long> _result = __insertionAdapterOfBookingFavoriteActivityEntity.insertAndReturnIdsList(entities);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns the number of rows deleted: 1 when the pair was stored and 0 otherwise. The shared
   * statement is released only after the transaction ends, so it can be reused.
   */
  @Override
  public Object deleteActivity(final String productId, final String activityId, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteActivity.acquire();
        bindString(_stmt, 1, productId);
        bindString(_stmt, 2, activityId);
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteActivity.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * The statement is bound once and reused for every emission, so call() must not release it; it
   * is released in finalize. Room invalidates by table, so a change to any product's favourites
   * re-runs this query.
   */
  @Override
  public Flow<List<String>> observeActivityIds(final String productId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT booking_favorite_activity_activity_id FROM booking_favorite_activity WHERE booking_favorite_activity_product_id = ? ORDER BY rowid DESC", 1);
    bindString(_statement, 1, productId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {TABLE}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readIds(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * This is a blocking read. The assertion stops it from running inside a suspending transaction,
   * and because the statement serves only one query it is released right after use.
   */
  @Override
  public List<String> getActivityIds(final String productId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT booking_favorite_activity_activity_id FROM booking_favorite_activity WHERE booking_favorite_activity_product_id = ? ORDER BY rowid DESC", 1);
    bindString(_statement, 1, productId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readIds(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Each write to the table re-runs this check for every collector, even a write for another
   * product, so collectors can receive the same value more than once.
   */
  @Override
  public Flow<Boolean> observeActivityFavorite(final String productId, final String activityId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM booking_favorite_activity WHERE booking_favorite_activity_product_id = ? AND booking_favorite_activity_activity_id = ?)", 2);
    bindString(_statement, 1, productId);
    bindString(_statement, 2, activityId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {TABLE}, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readBoolean(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * This is a one-shot suspend read, so the statement is released inside call() once its single
   * query has finished.
   */
  @Override
  public Object isActivityFavorite(final String productId, final String activityId, final Continuation<? super Boolean> continuation) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM booking_favorite_activity WHERE booking_favorite_activity_product_id = ? AND booking_favorite_activity_activity_id = ?)", 2);
    bindString(_statement, 1, productId);
    bindString(_statement, 2, activityId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readBoolean(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * The database keeps favourites per activity only (the table has no product-level rows and no
   * null activity ids), so a product counts as favourite when one of its activities is.
   */
  @Override
  public Flow<Boolean> observeProductFavorite(final String productId) {
    // Suppose product P has one favourite activity A1: this emits true, and after
    // deleteActivity(P, A1) it emits false.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM booking_favorite_activity WHERE booking_favorite_activity_product_id = ?)", 1);
    bindString(_statement, 1, productId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {TABLE}, new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readBoolean(_cursor);
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Removes every favourite of the product; the number of deleted rows is read but not returned.
   */
  @Override
  public Object clearProduct(final String productId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearProduct.acquire();
        bindString(_stmt, 1, productId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClearProduct.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Runs the interface's clear-then-insert inside one database transaction.
   */
  @Override
  public Object replaceActivitiesForProduct(final String productId, final List<BookingFavoriteActivityEntity> activities,
      final Continuation<? super Unit> continuation) {
    // withTransaction hands the default body a continuation bound to the transaction, so its DAO
    // calls join that transaction. If any of them fails, all the writes in the block roll back and
    // the product keeps its previous favourites.
    return RoomDatabaseKt.withTransaction(__db, transactionContinuation -> BookingFavoriteActivityDao.DefaultImpls.replaceActivitiesForProduct(BookingFavoriteActivityDaoImpl.this, productId, activities, transactionContinuation), continuation);
  }
}

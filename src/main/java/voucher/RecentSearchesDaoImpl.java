/*
 * Implements the recent-search DAO over Room. The constructor builds one insert statement and one
 * trimming delete, and both are reused. A read maps rows back to entities, and the combined call
 * wraps the insert and the trim in one transaction. All calls run through CoroutinesRoom as
 * suspending functions, and writes run inside explicit transactions. Dates cross the database as
 * strings through DateConverter.
 */
package voucher;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.dao.RecentSearchesDao;

import com.norvino.beneficiary.data.entity.RecentSearchEntity;

import evvevel.DateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.threeten.bp.LocalDateTime;

import voucher.search.VoucherRepository;

/**
 * Room data access for the recent location searches of each voucher, backed by the table
 * recent_searches_new (key: voucher id and location name). Every value is bound as a statement
 * parameter.
 */
public final class RecentSearchesDaoImpl implements RecentSearchesDao {
  /**
   * The database that every statement, query and transaction here runs against.
   */
  private final RoomDatabase __db;

  /**
   * Built once; its INSERT OR REPLACE query is reused for every insert.
   */
  private final EntityInsertionAdapter<RecentSearchEntity> __insertionAdapterOfRecentSearchEntity;

  /**
   * One reusable delete statement; each use acquires it and releases it in a finally block.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveExtraRecentSearches;

  /**
   * Converts created_at between LocalDateTime and the stored string, on both write and read.
   */
  private final DateConverter __dateConverter = new DateConverter();

  public RecentSearchesDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // OR REPLACE: searching the same location again replaces the stored row with the new date.
    this.__insertionAdapterOfRecentSearchEntity = new EntityInsertionAdapter<RecentSearchEntity>(__db) {
      @Override
      public String createQuery() {
        // Columns and placeholders are in the same order as the bind indices 1 to 8 below.
        return "INSERT OR REPLACE INTO `recent_searches_new` (`recent_searches_new_voucher_id`,`recent_searches_new_location_name`,`recent_searches_new_location_description`,`recent_searches_new_location_qualified_name`,`recent_searches_new_location_radius`,`recent_searches_new_location_lat`,`recent_searches_new_location_long`,`recent_searches_new_created_at`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final RecentSearchEntity entity) {
        // Strings go through bindString, which writes SQL NULL for a null value.
        bindString(statement, 1, entity.getVoucherId());
        bindString(statement, 2, entity.getName());
        bindString(statement, 3, entity.getDescription());
        bindString(statement, 4, entity.getQualifiedName());
        // Radius is a primitive double and is always bound; latitude and longitude may be null and
        // then become SQL NULL.
        statement.bindDouble(5, entity.getRadius());
        if (entity.getLatitude() == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getLongitude());
        }
        // The date is written as the converter's string, or as NULL if that string is null.
        bindString(statement, 8, __dateConverter.fromDate(entity.getCreatedAt()));
      }
    };
    // Keeps the newest VoucherRepository.MAX_SEARCHES rows of the voucher (by creation date) and
    // deletes the others; the voucher id and the limit are bound as parameters.
    this.__preparedStmtOfRemoveExtraRecentSearches = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Example with a limit of 5 and 7 rows for the voucher: the subquery sorts them newest
        // first, skips 5 and returns the 2 oldest rowids, which are deleted. With 5 rows or fewer
        // nothing is deleted. LIMIT -1 means no upper bound, and the voucher id is bound twice,
        // once for each WHERE.
        return "DELETE FROM recent_searches_new WHERE recent_searches_new_voucher_id = ? AND rowid IN (SELECT rowid FROM recent_searches_new WHERE recent_searches_new_voucher_id = ? ORDER BY recent_searches_new_created_at DESC LIMIT -1 OFFSET ?)";
      }
    };
  }

  /**
   * Routes nulls to bindNull, so nullable entity fields and a null voucher id can be bound without
   * a separate check at each call.
   */
  private static void bindString(final SupportSQLiteProgram statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  /**
   * Lists no converter classes to be supplied from outside; the date converter is created in this
   * class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Suspends until a read outside any transaction returns the voucher's rows; the cancellation
   * signal lets a cancelled coroutine cancel the running query.
   */
  @Override
  public Object getRecentSearches(final String voucherId,
      final Continuation<? super List<RecentSearchEntity>> continuation) {
    // Newest first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recent_searches_new WHERE recent_searches_new_voucher_id = ? ORDER BY recent_searches_new_created_at DESC", 1);
    // A null voucherId binds NULL, and = NULL matches no row, so the result is then empty.
    bindString(_statement, 1, voucherId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RecentSearchEntity>>() {
      @Override
      public List<RecentSearchEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up by name once, before the loop; a missing column throws
          // instead of reading the wrong field.
          final int _cursorIndexOfVoucherId = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_searches_new_voucher_id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_searches_new_location_name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_searches_new_location_description");
          final int _cursorIndexOfQualifiedName = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_searches_new_location_qualified_name");
          final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_searches_new_location_radius");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_searches_new_location_lat");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_searches_new_location_long");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "recent_searches_new_created_at");
          // Sized from the row count; no rows give an empty list, never null.
          final List<RecentSearchEntity> _result = new ArrayList<RecentSearchEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpVoucherId = _cursor.isNull(_cursorIndexOfVoucherId) ? null : _cursor.getString(_cursorIndexOfVoucherId);
            final String _tmpName = _cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName);
            final String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
            final String _tmpQualifiedName = _cursor.isNull(_cursorIndexOfQualifiedName) ? null : _cursor.getString(_cursorIndexOfQualifiedName);
            final double _tmpRadius = _cursor.getDouble(_cursorIndexOfRadius);
            final Double _tmpLatitude = _cursor.isNull(_cursorIndexOfLatitude) ? null : _cursor.getDouble(_cursorIndexOfLatitude);
            final Double _tmpLongitude = _cursor.isNull(_cursorIndexOfLongitude) ? null : _cursor.getDouble(_cursorIndexOfLongitude);
            // created_at is read as a string, or as null for SQL NULL, and handed to the
            // converter.
            final String _tmp = _cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getString(_cursorIndexOfCreatedAt);
            final LocalDateTime _tmpCreatedAt = __dateConverter.toDate(_tmp);
            _result.add(new RecentSearchEntity(_tmpVoucherId, _tmpName, _tmpDescription, _tmpQualifiedName, _tmpRadius, _tmpLatitude, _tmpLongitude, _tmpCreatedAt));
          }
          return _result;
        } finally {
          // The cursor is closed and the query released even when mapping throws; the query object
          // must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Writes in a transaction and returns the new rowid. With OR REPLACE, an existing row for the
   * same voucher and name is deleted and a new row is inserted, so its rowid changes.
   */
  @Override
  public Object insertRecentSearch(final RecentSearchEntity entity, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfRecentSearchEntity.insertAndReturnId(entity);
          // Marking success before endTransaction commits the insert; if the insert throws,
          // endTransaction runs without that mark and rolls back.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Object removeExtraRecentSearches(final String voucherId, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Parameters are bound before the transaction opens; only the delete itself runs inside
        // it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveExtraRecentSearches.acquire();
        bindString(_stmt, 1, voucherId);
        bindString(_stmt, 2, voucherId);
        // The OFFSET parameter, which is how many of the newest rows survive.
        _stmt.bindLong(3, VoucherRepository.MAX_SEARCHES);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends, even on failure, so the shared statement can be
          // acquired again.
          __preparedStmtOfRemoveExtraRecentSearches.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Runs the interface's insert-then-trim inside one database transaction.
   */
  @Override
  public Object insertRecentSearchAndRemoveExtra(final RecentSearchEntity entity, final Continuation<? super Unit> continuation) {
    // withTransaction makes the insert and trim calls of the default body join one transaction, so
    // if the trim throws, the insert is rolled back too.
    return RoomDatabaseKt.withTransaction(__db, transactionContinuation -> RecentSearchesDao.DefaultImpls.insertRecentSearchAndRemoveExtra(RecentSearchesDaoImpl.this, entity, transactionContinuation), continuation);
  }
}

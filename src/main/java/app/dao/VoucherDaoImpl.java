/*
 * Stores and loads vouchers in the voucher_new table, mapping each VoucherEntity to fifteen
 * columns and back. The constructor builds one reusable insert statement and two shared statements
 * (a product update and a full delete) from the database handle. The other methods then run them
 * through CoroutinesRoom, and each write runs inside its own transaction. Status, product, booking
 * and upcoming activity are turned into strings by the JsonCodec field, and date-times by the
 * DateConverter field, so each column must be read with the decode method that pairs with the
 * encode method used to write it. observeVouchers returns a Flow that runs its query again
 * whenever voucher_new changes, and replaceVouchers passes a list to the interface's default
 * implementation inside one transaction.
 */
package app.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.norvino.beneficiary.data.entity.VoucherEntity;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.voucher3.VoucherStatus;
import app.voucher3.Booking;
import app.voucher.VoucherProductEntity;
import activity.model.Activity2;
import json.JsonCodec;
import evvevel.DateConverter;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * The only state an instance holds is the database handle, the two converter objects and three
 * statements built once in the constructor. Every method builds its work against that same handle.
 */
public final class VoucherDaoImpl implements VouchersDao {
  /**
   * Every query, transaction and statement runs against this handle, and CoroutinesRoom uses it to
   * run the work on Room's dispatcher instead of inline on the caller's thread.
   */
  private final RoomDatabase __db;

  /**
   * This is the reusable INSERT OR REPLACE statement. When a row conflicts on a unique key, the
   * old row is replaced instead of the insert being rejected.
   */
  private final EntityInsertionAdapter<VoucherEntity> __insertionAdapterOfVoucherEntity;

  /**
   * One instance handles both binding and cursor reading. A value written by encodeOrder,
   * encodeProfile, encodeRecord or encodeFilterOption must be read back with decodeOrder,
   * decodeProfile, decodeRecord or decodeFilterOption respectively.
   */
  private final JsonCodec __enumConverter = new JsonCodec();

  /**
   * Turns the four LocalDateTime fields into text with fromDate when writing and parses them back
   * with toDate when reading.
   */
  private final DateConverter __dateConverter = new DateConverter();

  /**
   * This shared statement sets a voucher's product. Each acquire must be paired with a release so
   * the compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateProduct;

  /**
   * This shared statement deletes every voucher. deleteAllVouchers acquires and releases it on
   * each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public VoucherDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVoucherEntity = new EntityInsertionAdapter<VoucherEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind positions below: position 1 is the code and
        // position 15 is updated_at. Adding or reordering a column means changing both this list
        // and every index in bind.
        return "INSERT OR REPLACE INTO `voucher_new` (`voucher_new_code`,`voucher_new_confirmation_code`,`voucher_new_status`,`voucher_new_expiration_date`,`voucher_new_grace_period_end_date`,`voucher_new_is_booked`,`voucher_new_is_redeemed`,`voucher_new_is_invoiced`,`voucher_new_booking_url`,`voucher_new_exchange_url`,`voucher_new_product`,`voucher_new_booking`,`voucher_new_upcoming_activity`,`voucher_new_created_at`,`voucher_new_updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the fifteen placeholders from one entity. Nullable strings and converter results
      // become SQL NULL when they are null, while the three flags always bind as 1 or 0.
      @Override
      public void bind(final SupportSQLiteStatement statement, final VoucherEntity entity) {
        if (entity.getCode() == null) {
          // Position 1 holds the code. A null code is bound as NULL rather than as an empty
          // string.
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCode());
        }
        if (entity.getConfirmationCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getConfirmationCode());
        }
        // Status goes through encodeOrder first, and a null result is stored as NULL.
        final String _tmp = __enumConverter.encodeOrder(entity.getStatus());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        // Dates are stored as the text produced by fromDate, so a missing expiration date is kept
        // as NULL.
        final String _tmp_1 = __dateConverter.fromDate(entity.getExpirationDate());
        if (_tmp_1 == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp_1);
        }
        final String _tmp_2 = __dateConverter.fromDate(entity.getGracePeriodEndDate());
        if (_tmp_2 == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp_2);
        }
        // Each boolean is stored as an integer. For example, a voucher that is booked but not
        // redeemed or invoiced binds 1, 0 and 0 at positions 6, 7 and 8.
        final int _tmp_3 = entity.isBooked() ? 1 : 0;
        statement.bindLong(6, _tmp_3);
        final int _tmp_4 = entity.isRedeemed() ? 1 : 0;
        statement.bindLong(7, _tmp_4);
        final int _tmp_5 = entity.isInvoiced() ? 1 : 0;
        statement.bindLong(8, _tmp_5);
        if (entity.getBookingUrl() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getBookingUrl());
        }
        if (entity.getExchangeUrl() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getExchangeUrl());
        }
        // Product, booking and upcoming activity each use a different codec method. The read paths
        // decode these same columns with decodeProfile, decodeRecord and decodeFilterOption.
        final String _tmp_6 = __enumConverter.encodeProfile(entity.getProduct());
        if (_tmp_6 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_6);
        }
        final String _tmp_7 = __enumConverter.encodeRecord(entity.getBooking());
        if (_tmp_7 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_7);
        }
        final String _tmp_8 = __enumConverter.encodeFilterOption(entity.getUpcomingActivity());
        if (_tmp_8 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_8);
        }
        final String _tmp_9 = __dateConverter.fromDate(entity.getCreatedAt());
        if (_tmp_9 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_9);
        }
        final String _tmp_10 = __dateConverter.fromDate(entity.getUpdatedAt());
        if (_tmp_10 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_10);
        }
      }
    };
    // The encoded product goes in position 1 and the code in position 2, which is the order
    // countVoucherUses binds them in.
    this.__preparedStmtOfUpdateProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE voucher_new SET voucher_new_product = ? WHERE voucher_new_code == ?";
      }
    };
    // Has no WHERE clause, so every row in the table is removed.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM voucher_new";
        return _query;
      }
    };
  }

  /**
   * Returns an empty list, so no externally supplied converter instances are requested for this
   * class, and both converter fields are created here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Delegates to the interface's default replace implementation.
  private Object insertAllInternal(List entities, Continuation continuation) {
    // replaceVouchers calls this from inside withTransaction, passing the transaction's
    // continuation. Whatever the default implementation does with the list therefore runs within
    // that one transaction.
    return VouchersDao.DefaultImpls.replaceVouchers(this, entities, continuation);
  }

  /**
   * Runs as a write (the inTransaction argument is true) and completes with Unit. The statement is
   * acquired before the transaction begins so the finally block can always release it.
   */
  @Override
  public Object deleteAllVouchers(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back, so no rows are lost.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The release comes after endTransaction, so the statement goes back to the pool whether
          // the delete committed or rolled back.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getTotalVoucherCount(Continuation<? super Integer> continuation) {
    // A fresh query object is acquired on each call, and the cancellation signal lets a cancelled
    // coroutine stop the read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM voucher_new", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // COUNT(*) returns one row even for an empty table (giving 0), so the fallback 0 is only
          // reached if the cursor is unexpectedly empty.
          return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
          _cursor.close();
          // Released once the single run is done, because each call acquires its own query object.
          _statement.release();
        }
      }
    }, continuation);
  }

  @Override
  public Object insertVouchers(List<VoucherEntity> vouchers, Continuation<? super Unit> continuation) {
    // The whole list is written in one transaction. If two entities conflict on a unique key, the
    // one inserted later stays stored, and an empty list writes nothing.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // If any row fails, the exception skips setTransactionSuccessful and every row written
          // so far in this call is rolled back.
          __insertionAdapterOfVoucherEntity.insert(vouchers);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<VoucherEntity>> observeVouchers() {
    final String _sql = "SELECT * FROM voucher_new";
    // The statement is acquired once and kept by the Flow, because the callable below runs again
    // each time voucher_new is invalidated. For that reason it is released in finalize rather than
    // after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what to watch. Writes from insertVouchers, deleteAllVouchers or the
    // product update each cause a new list to be emitted.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"voucher_new"}, new Callable<List<VoucherEntity>>() {
      @Override
      public List<VoucherEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name, so the column order of SELECT * does not matter.
          // A missing column throws before any row is mapped.
          final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_code");
          final int _cursorIndexOfConfirmationCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_confirmation_code");
          final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_status");
          final int _cursorIndexOfExpirationDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_expiration_date");
          final int _cursorIndexOfGracePeriodEndDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_grace_period_end_date");
          final int _cursorIndexOfIsBooked = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_is_booked");
          final int _cursorIndexOfIsRedeemed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_is_redeemed");
          final int _cursorIndexOfIsInvoiced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_is_invoiced");
          final int _cursorIndexOfBookingUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_booking_url");
          final int _cursorIndexOfExchangeUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_exchange_url");
          final int _cursorIndexOfProduct = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_product");
          final int _cursorIndexOfBooking = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_booking");
          final int _cursorIndexOfUpcomingActivity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_upcoming_activity");
          final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_created_at");
          final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_updated_at");
          // The list is sized from the cursor's row count, so an empty table yields an empty list
          // and never null.
          final List<VoucherEntity> _result = new ArrayList<VoucherEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VoucherEntity _item;
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpConfirmationCode;
            if (_cursor.isNull(_cursorIndexOfConfirmationCode)) {
              _tmpConfirmationCode = null;
            } else {
              _tmpConfirmationCode = _cursor.getString(_cursorIndexOfConfirmationCode);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStatus);
            }
            // The status text is read as it is, including NULL, and decodeOrder decides what a
            // NULL status becomes.
            final VoucherStatus _tmpStatus = __enumConverter.decodeOrder(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfExpirationDate);
            }
            final org.threeten.bp.LocalDateTime _tmpExpirationDate = __dateConverter.toDate(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfGracePeriodEndDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfGracePeriodEndDate);
            }
            final org.threeten.bp.LocalDateTime _tmpGracePeriodEndDate = __dateConverter.toDate(_tmp_2);
            final boolean _tmpIsBooked;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsBooked);
            // Any non-zero stored value reads back as true (1 or 2 both give true), which matches
            // the 1 or 0 written by bind.
            _tmpIsBooked = _tmp_3 != 0;
            final boolean _tmpIsRedeemed;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsRedeemed);
            _tmpIsRedeemed = _tmp_4 != 0;
            final boolean _tmpIsInvoiced;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsInvoiced);
            _tmpIsInvoiced = _tmp_5 != 0;
            final String _tmpBookingUrl;
            if (_cursor.isNull(_cursorIndexOfBookingUrl)) {
              _tmpBookingUrl = null;
            } else {
              _tmpBookingUrl = _cursor.getString(_cursorIndexOfBookingUrl);
            }
            final String _tmpExchangeUrl;
            if (_cursor.isNull(_cursorIndexOfExchangeUrl)) {
              _tmpExchangeUrl = null;
            } else {
              _tmpExchangeUrl = _cursor.getString(_cursorIndexOfExchangeUrl);
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfProduct);
            }
            // Product text is decoded with decodeProfile, the partner of the encodeProfile used
            // both in bind and in countVoucherUses.
            final VoucherProductEntity _tmpProduct = __enumConverter.decodeProfile(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfBooking)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfBooking);
            }
            final Booking _tmpBooking = __enumConverter.decodeRecord(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfUpcomingActivity)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfUpcomingActivity);
            }
            final Activity2.UpcomingActivity _tmpUpcomingActivity = __enumConverter.decodeFilterOption(_tmp_8);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final org.threeten.bp.LocalDateTime _tmpCreatedAt = __dateConverter.toDate(_tmp_9);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            final org.threeten.bp.LocalDateTime _tmpUpdatedAt = __dateConverter.toDate(_tmp_10);
            // The arguments follow the same fifteen-field order used when binding, so a new column
            // must be added both here and in bind.
            _item = new VoucherEntity(_tmpCode,_tmpConfirmationCode,_tmpStatus,_tmpExpirationDate,_tmpGracePeriodEndDate,_tmpIsBooked,_tmpIsRedeemed,_tmpIsInvoiced,_tmpBookingUrl,_tmpExchangeUrl,_tmpProduct,_tmpBooking,_tmpUpcomingActivity,_tmpCreatedAt,_tmpUpdatedAt);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The release is tied to the callable being garbage-collected, because the Flow may run
        // the same statement many times before then.
        _statement.release();
      }
    });
  }

  @Override
  public Object replaceVouchers(List<VoucherEntity> entities,
      Continuation<? super Unit> continuation) {
    // withTransaction commits only if the lambda finishes without throwing, so the writes inside
    // insertAllInternal are kept all together or not at all.
    return RoomDatabaseKt.withTransaction(__db, (transactionContinuation) -> VoucherDaoImpl.this.insertAllInternal(entities, transactionContinuation),
        continuation);
  }

  /**
   * Writes rather than reads: it sets the product column on rows whose code matches and returns
   * how many rows changed, for example 1 for a stored code and 0 for an unknown one.
   */
  @Override
  public Object countVoucherUses(final String code, final VoucherProductEntity product,
      Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProduct.acquire();
        // Parameters are bound before the transaction starts. The product uses the same
        // encodeProfile as insert, so later reads can decode it with decodeProfile.
        final String _tmp = __enumConverter.encodeProfile(product);
        if (_tmp == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, _tmp);
        }
        // A null code binds NULL, and since NULL == NULL is not true in SQL, no row matches and
        // the result is 0.
        if (code == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, code);
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of changed rows, which is boxed into the
          // Integer result.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateProduct.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object getVoucherByCode(final String code, Continuation<? super VoucherEntity> continuation) {
    // The code is bound before execution, and at most one row is mapped into the result.
    final String _sql = "SELECT * FROM voucher_new WHERE voucher_new_code == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code binds NULL, which never equals a stored code, so the lookup returns null.
    if (code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, code);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<VoucherEntity>() {
      @Override
      public VoucherEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_code");
          final int _cursorIndexOfConfirmationCode = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_confirmation_code");
          final int _cursorIndexOfStatus = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_status");
          final int _cursorIndexOfExpirationDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_expiration_date");
          final int _cursorIndexOfGracePeriodEndDate = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_grace_period_end_date");
          final int _cursorIndexOfIsBooked = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_is_booked");
          final int _cursorIndexOfIsRedeemed = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_is_redeemed");
          final int _cursorIndexOfIsInvoiced = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_is_invoiced");
          final int _cursorIndexOfBookingUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_booking_url");
          final int _cursorIndexOfExchangeUrl = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_exchange_url");
          final int _cursorIndexOfProduct = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_product");
          final int _cursorIndexOfBooking = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_booking");
          final int _cursorIndexOfUpcomingActivity = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_upcoming_activity");
          final int _cursorIndexOfCreatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_created_at");
          final int _cursorIndexOfUpdatedAt = androidx.room.util.CursorUtil.getColumnIndexOrThrow(_cursor, "voucher_new_updated_at");
          final VoucherEntity _result;
          // Only the first row is mapped, and any further rows with the same code are ignored.
          // When no row matches, the result is null.
          if (_cursor.moveToFirst()) {
            final String _tmpCode;
            if (_cursor.isNull(_cursorIndexOfCode)) {
              _tmpCode = null;
            } else {
              _tmpCode = _cursor.getString(_cursorIndexOfCode);
            }
            final String _tmpConfirmationCode;
            if (_cursor.isNull(_cursorIndexOfConfirmationCode)) {
              _tmpConfirmationCode = null;
            } else {
              _tmpConfirmationCode = _cursor.getString(_cursorIndexOfConfirmationCode);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfStatus);
            }
            final VoucherStatus _tmpStatus = __enumConverter.decodeOrder(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfExpirationDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfExpirationDate);
            }
            final org.threeten.bp.LocalDateTime _tmpExpirationDate = __dateConverter.toDate(_tmp_1);
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfGracePeriodEndDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfGracePeriodEndDate);
            }
            final org.threeten.bp.LocalDateTime _tmpGracePeriodEndDate = __dateConverter.toDate(_tmp_2);
            final boolean _tmpIsBooked;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsBooked);
            // Any non-zero stored value reads back as true, the same as in observeVouchers.
            _tmpIsBooked = _tmp_3 != 0;
            final boolean _tmpIsRedeemed;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsRedeemed);
            _tmpIsRedeemed = _tmp_4 != 0;
            final boolean _tmpIsInvoiced;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsInvoiced);
            _tmpIsInvoiced = _tmp_5 != 0;
            final String _tmpBookingUrl;
            if (_cursor.isNull(_cursorIndexOfBookingUrl)) {
              _tmpBookingUrl = null;
            } else {
              _tmpBookingUrl = _cursor.getString(_cursorIndexOfBookingUrl);
            }
            final String _tmpExchangeUrl;
            if (_cursor.isNull(_cursorIndexOfExchangeUrl)) {
              _tmpExchangeUrl = null;
            } else {
              _tmpExchangeUrl = _cursor.getString(_cursorIndexOfExchangeUrl);
            }
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfProduct);
            }
            final VoucherProductEntity _tmpProduct = __enumConverter.decodeProfile(_tmp_6);
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfBooking)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfBooking);
            }
            final Booking _tmpBooking = __enumConverter.decodeRecord(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfUpcomingActivity)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfUpcomingActivity);
            }
            final Activity2.UpcomingActivity _tmpUpcomingActivity = __enumConverter.decodeFilterOption(_tmp_8);
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            final org.threeten.bp.LocalDateTime _tmpCreatedAt = __dateConverter.toDate(_tmp_9);
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfUpdatedAt)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfUpdatedAt);
            }
            final org.threeten.bp.LocalDateTime _tmpUpdatedAt = __dateConverter.toDate(_tmp_10);
            _result = new VoucherEntity(_tmpCode,_tmpConfirmationCode,_tmpStatus,_tmpExpirationDate,_tmpGracePeriodEndDate,_tmpIsBooked,_tmpIsRedeemed,_tmpIsInvoiced,_tmpBookingUrl,_tmpExchangeUrl,_tmpProduct,_tmpBooking,_tmpUpcomingActivity,_tmpCreatedAt,_tmpUpdatedAt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released in finally because this query object serves only this one call, unlike the
          // one kept by observeVouchers.
          _statement.release();
        }
      }
    }, continuation);
  }
}

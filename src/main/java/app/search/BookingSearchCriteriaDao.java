/*
 * Saves and reads booking search criteria rows in one SQLite table through Room. save writes a
 * whole entity with INSERT OR REPLACE inside a transaction. findByVoucherAndProduct loads at most
 * one entity for a voucher and product pair. observeAll emits the whole table as a list each time
 * the table changes. All three keep one column order: the ten values of an entity are bound in the
 * insert and read back in the queries in the same sequence, and both dates pass through the shared
 * converters as strings.
 */
package app.search;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.norvino.beneficiary.data.booking.search.BookingSearchCriteriaEntity;

import converters.DateConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.threeten.bp.LocalDate;

public final class BookingSearchCriteriaDao implements BookingSearchStore {

    /**
     * Used in both directions: the insert adapter turns LocalDate into text, and both queries turn
     * stored text back into LocalDate, so writing and reading share one instance.
     */
    private final DateConverters converters = new DateConverters();

    /**
     * Database that every query, transaction and Flow in this class runs against.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused by every save; it holds the insert SQL and the
     * binding of an entity to its ten placeholders.
     */
    private final EntityInsertionAdapter<BookingSearchCriteriaEntity> __insertionAdapter;

    /**
     * The adapter captures __db, so it is built here, and save relies on it already being set.
     */
    public BookingSearchCriteriaDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new EntityInsertionAdapter<BookingSearchCriteriaEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means an insert that conflicts with an existing row on a primary key
                // or unique constraint deletes that row and writes the new one, so saving the same
                // criteria twice leaves a single row holding the latest values.
                return "INSERT OR REPLACE INTO `booking_search_criteria_new` (`booking_search_criteria_new_voucher_id`,`booking_search_criteria_new_product_id`,`booking_search_criteria_new_location_name`,`booking_search_criteria_new_location_description`,`booking_search_criteria_new_location_qualified_name`,`booking_search_criteria_new_location_radius`,`booking_search_criteria_new_location_latitude`,`booking_search_criteria_new_location_longitude`,`booking_search_criteria_new_date_start`,`booking_search_criteria_new_date_end`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholders are numbered from 1 in the order of the column list above, so position
            // 1 is the voucher id and 10 is the end date. Adding a column needs a matching
            // placeholder and bind call at the same position. Each nullable value is checked first
            // and stored as SQL NULL instead of being passed to a bind method.
            @Override
            public void bind(SupportSQLiteStatement statement, BookingSearchCriteriaEntity value) {
                if (value.getVoucherId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getVoucherId());
                }
                if (value.getProductId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getProductId());
                }
                if (value.getName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getName());
                }
                if (value.getDescription() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getDescription());
                }
                if (value.getQualifiedName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getQualifiedName());
                }
                if (value.getRadius() == null) {
                    statement.bindNull(6);
                } else {
                    // The Double is unboxed here, and the null check above keeps an absent radius
                    // from throwing a NullPointerException.
                    statement.bindDouble(6, value.getRadius());
                }
                if (value.getLatitude() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindDouble(7, value.getLatitude());
                }
                if (value.getLongitude() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindDouble(8, value.getLongitude());
                }
                // Dates are stored as the String that fromDate returns, and whenever that is null
                // the column gets NULL.
                final String _tmp = BookingSearchCriteriaDao.this.converters.fromDate(value.getDateStart());
                if (_tmp == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, _tmp);
                }
                final String _tmp_1 = BookingSearchCriteriaDao.this.converters.fromDate(value.getDateEnd());
                if (_tmp_1 == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, _tmp_1);
                }
            }
        };
    }

    /**
     * Returns an immutable empty list, so callers must not add to it.
     */
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    /**
     * The Continuation parameter and Object return let Kotlin callers use this as a suspend
     * function that completes with Unit once the row is stored.
     */
    @Override
    public Object save(final BookingSearchCriteriaEntity entity,
            Continuation<? super Unit> continuation) {
        // The true argument marks the work as a transaction, so Room runs it on its transaction
        // dispatcher rather than on the caller's thread.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // setTransactionSuccessful is reached only when insert returns normally. If insert
                // throws, endTransaction in finally rolls the write back and the exception reaches
                // the caller.
                __db.beginTransaction();
                try {
                    __insertionAdapter.insert(entity);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    /**
     * Binds both arguments before any coroutine work starts, then reads on a background dispatcher
     * and completes with the first matching entity or null.
     */
    @Override
    public Object findByVoucherAndProduct(final String voucherId, final String productId,
            Continuation<? super BookingSearchCriteriaEntity> continuation) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM booking_search_criteria_new WHERE booking_search_criteria_new_voucher_id = ? AND booking_search_criteria_new_product_id = ?", 2);
        int _argIndex = 1;
        // A null argument is bound as NULL, and in SQL an = comparison with NULL is never true, so
        // a null voucherId or productId always yields null.
        if (voucherId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, voucherId);
        }
        _argIndex = 2;
        if (productId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, productId);
        }
        // Lets Room cancel the running SQLite query when the calling coroutine is cancelled.
        final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false: this is a read, so no transaction is opened.
        return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<BookingSearchCriteriaEntity>() {
            @Override
            public BookingSearchCriteriaEntity call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Each index is looked up by name and throws if the column is absent, so a
                    // renamed column fails here instead of reading the wrong data.
                    final int _cursorIndexOfVoucherId = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_search_criteria_new_voucher_id");
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_search_criteria_new_product_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_search_criteria_new_location_name");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_search_criteria_new_location_description");
                    final int _cursorIndexOfQualifiedName = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_search_criteria_new_location_qualified_name");
                    final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_search_criteria_new_location_radius");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_search_criteria_new_location_latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_search_criteria_new_location_longitude");
                    final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_search_criteria_new_date_start");
                    final int _cursorIndexOfDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_search_criteria_new_date_end");
                    final BookingSearchCriteriaEntity _result;
                    // Only the first row is mapped. If more rows match the pair they are ignored,
                    // and if none match the result is null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpVoucherId;
                        if (_cursor.isNull(_cursorIndexOfVoucherId)) {
                            _tmpVoucherId = null;
                        } else {
                            _tmpVoucherId = _cursor.getString(_cursorIndexOfVoucherId);
                        }
                        final String _tmpProductId;
                        if (_cursor.isNull(_cursorIndexOfProductId)) {
                            _tmpProductId = null;
                        } else {
                            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpQualifiedName;
                        if (_cursor.isNull(_cursorIndexOfQualifiedName)) {
                            _tmpQualifiedName = null;
                        } else {
                            _tmpQualifiedName = _cursor.getString(_cursorIndexOfQualifiedName);
                        }
                        // Boxed Double, so a NULL column becomes null instead of a number.
                        final Double _tmpRadius;
                        if (_cursor.isNull(_cursorIndexOfRadius)) {
                            _tmpRadius = null;
                        } else {
                            _tmpRadius = _cursor.getDouble(_cursorIndexOfRadius);
                        }
                        final Double _tmpLatitude;
                        if (_cursor.isNull(_cursorIndexOfLatitude)) {
                            _tmpLatitude = null;
                        } else {
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        }
                        final Double _tmpLongitude;
                        if (_cursor.isNull(_cursorIndexOfLongitude)) {
                            _tmpLongitude = null;
                        } else {
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfDateStart)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfDateStart);
                        }
                        // The stored text goes to toDate even when it is null, so the converter
                        // decides what a missing date becomes.
                        final LocalDate _tmpDateStart = converters.toDate(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDateEnd)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfDateEnd);
                        }
                        final LocalDate _tmpDateEnd = converters.toDate(_tmp_1);
                        // The constructor argument order must match the entity's declared fields.
                        // The two date values are the converted LocalDate objects, not the stored
                        // strings.
                        _result = new BookingSearchCriteriaEntity(_tmpVoucherId, _tmpProductId, _tmpName, _tmpDescription, _tmpQualifiedName, _tmpRadius, _tmpLatitude, _tmpLongitude, _tmpDateStart, _tmpDateEnd);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The finally block runs whether mapping succeeds or throws. The statement is
                    // released here because this query runs only once, unlike the one in
                    // observeAll.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, continuation);
    }

    /**
     * Returns a cold Flow: nothing runs until it is collected. After that the query runs once,
     * then again each time Room reports a change to the named table, emitting a new list each
     * time.
     */
    @Override
    public Flow<List<BookingSearchCriteriaEntity>> observeAll() {
        // Acquired once per call to observeAll and shared by every re-run of the query below,
        // which is why call() closes only the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM booking_search_criteria_new", 0);
        // The table name array is what Room watches. Any write to booking_search_criteria_new,
        // including one through save, triggers a new query and emission.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"booking_search_criteria_new"}, new Callable<List<BookingSearchCriteriaEntity>>() {
            @Override
            public List<BookingSearchCriteriaEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfVoucherId = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_search_criteria_new_voucher_id");
                    final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_search_criteria_new_product_id");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_search_criteria_new_location_name");
                    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_search_criteria_new_location_description");
                    final int _cursorIndexOfQualifiedName = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_search_criteria_new_location_qualified_name");
                    final int _cursorIndexOfRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_search_criteria_new_location_radius");
                    final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_search_criteria_new_location_latitude");
                    final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_search_criteria_new_location_longitude");
                    final int _cursorIndexOfDateStart = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_search_criteria_new_date_start");
                    final int _cursorIndexOfDateEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_search_criteria_new_date_end");
                    // Sized from the row count to avoid regrowth. An empty table yields an empty
                    // list, never null.
                    final List<BookingSearchCriteriaEntity> _result = new ArrayList<BookingSearchCriteriaEntity>(_cursor.getCount());
                    // A new cursor starts before the first row, so moveToNext visits every row
                    // from the first.
                    while (_cursor.moveToNext()) {
                        final BookingSearchCriteriaEntity _item;
                        final String _tmpVoucherId;
                        if (_cursor.isNull(_cursorIndexOfVoucherId)) {
                            _tmpVoucherId = null;
                        } else {
                            _tmpVoucherId = _cursor.getString(_cursorIndexOfVoucherId);
                        }
                        final String _tmpProductId;
                        if (_cursor.isNull(_cursorIndexOfProductId)) {
                            _tmpProductId = null;
                        } else {
                            _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpDescription;
                        if (_cursor.isNull(_cursorIndexOfDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                        }
                        final String _tmpQualifiedName;
                        if (_cursor.isNull(_cursorIndexOfQualifiedName)) {
                            _tmpQualifiedName = null;
                        } else {
                            _tmpQualifiedName = _cursor.getString(_cursorIndexOfQualifiedName);
                        }
                        final Double _tmpRadius;
                        if (_cursor.isNull(_cursorIndexOfRadius)) {
                            _tmpRadius = null;
                        } else {
                            _tmpRadius = _cursor.getDouble(_cursorIndexOfRadius);
                        }
                        final Double _tmpLatitude;
                        if (_cursor.isNull(_cursorIndexOfLatitude)) {
                            _tmpLatitude = null;
                        } else {
                            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                        }
                        final Double _tmpLongitude;
                        if (_cursor.isNull(_cursorIndexOfLongitude)) {
                            _tmpLongitude = null;
                        } else {
                            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfDateStart)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfDateStart);
                        }
                        final LocalDate _tmpDateStart = converters.toDate(_tmp);
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDateEnd)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfDateEnd);
                        }
                        final LocalDate _tmpDateEnd = converters.toDate(_tmp_1);
                        // One entity per row, appended in cursor order. The query has no ORDER BY,
                        // so that order is whatever SQLite returns.
                        _item = new BookingSearchCriteriaEntity(_tmpVoucherId, _tmpProductId, _tmpName, _tmpDescription, _tmpQualifiedName, _tmpRadius, _tmpLatitude, _tmpLongitude, _tmpDateStart, _tmpDateEnd);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The shared statement is released only when this callable is garbage-collected,
            // because the Flow may run it any number of times.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }
}

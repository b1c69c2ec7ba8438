/*
 * Stores and reads user rows in the Room table `user` through suspending calls. The constructor
 * builds four entity adapters and one shared delete-all statement, all tied to the one database,
 * and the DAO methods reuse them. Each write runs its adapter or statement between
 * beginTransaction and endTransaction inside a Callable that CoroutinesRoom.execute runs for the
 * caller's continuation. count and findByEmail instead acquire a pooled query, read a cursor and
 * release both in finally. upsert runs no SQL of its own: it runs UserDao's default upsert inside
 * RoomDatabaseKt.withTransaction.
 */
package data.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.norvino.beneficiary.data.user.persistency.UserEntity;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.coroutines.Continuation;

public final class UserDaoImpl
  implements UserDao
{
  /**
   * Every adapter, the shared statement and each query below run against this one database, and
   * the transaction calls in each method open and close transactions on it.
   */
  private final RoomDatabase database;
  
  private final EntityInsertionAdapter<UserEntity> insertAdapter;
  
  /**
   * Used by insert. Its SQL is INSERT OR IGNORE, so on a constraint clash the stored row is left
   * as it was and nothing is written.
   */
  private final EntityInsertionAdapter<UserEntity> insertIgnoreAdapter;
  
  /**
   * Used by delete. Only the e-mail is bound, so an entity whose other fields differ from the
   * stored row still deletes the row with that e-mail.
   */
  private final EntityDeletionOrUpdateAdapter<UserEntity> deleteAdapter;
  
  /**
   * Used by update. It matches the row by e-mail and rewrites all twelve columns from the entity.
   */
  private final EntityDeletionOrUpdateAdapter<UserEntity> updateAdapter;
  
  /**
   * A reusable compiled statement. Each acquire must be paired with a release, which deleteAll
   * does in its finally block.
   */
  private final SharedSQLiteStatement deleteAllStatement;
  
  public UserDaoImpl(final RoomDatabase database) {
    this.database = database;
    // Used by insertOrReplace. On a key clash it replaces the whole existing row rather than
    // keeping it.
    this.insertAdapter = new EntityInsertionAdapter<UserEntity>(database) {
      @Override
      public String createQuery() {
        // The twelve placeholders follow this column order, and bind below must fill positions 1
        // to 12 in the same order. Adding a column means changing the list, the placeholders and
        // bind together.
        return "INSERT OR REPLACE INTO `user` (`user_email`,`user_country_code`,`user_first_name`,`user_last_name`,`user_phone_number`,`user_billing_first_name`,`user_billing_last_name`,`user_billing_address_one`,`user_billing_address_two`,`user_billing_city`,`user_billing_postal_code`,`user_billing_country_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }
      
      @Override
      public void bind(final SupportSQLiteStatement statement, final UserEntity entity) {
        // Each field is checked for null first, so a null field is stored as SQL NULL through
        // bindNull and bindString is only given non-null text.
        if (entity.getEmail() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getEmail());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCountryCode());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLastName());
        }
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPhoneNumber());
        }
        if (entity.getBillingFirstName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBillingFirstName());
        }
        if (entity.getBillingLastName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getBillingLastName());
        }
        if (entity.getBillingAddressOne() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getBillingAddressOne());
        }
        if (entity.getBillingAddressTwo() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getBillingAddressTwo());
        }
        if (entity.getBillingCity() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getBillingCity());
        }
        if (entity.getBillingPostalCode() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getBillingPostalCode());
        }
        if (entity.getBillingCountryCode() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getBillingCountryCode());
        }
      }
    };
    // Binds exactly like insertAdapter; only the conflict clause in the SQL differs, so a column
    // change has to be made in both adapters.
    this.insertIgnoreAdapter = new EntityInsertionAdapter<UserEntity>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `user` (`user_email`,`user_country_code`,`user_first_name`,`user_last_name`,`user_phone_number`,`user_billing_first_name`,`user_billing_last_name`,`user_billing_address_one`,`user_billing_address_two`,`user_billing_city`,`user_billing_postal_code`,`user_billing_country_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }
      
      @Override
      public void bind(final SupportSQLiteStatement statement, final UserEntity entity) {
        if (entity.getEmail() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getEmail());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCountryCode());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLastName());
        }
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPhoneNumber());
        }
        if (entity.getBillingFirstName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBillingFirstName());
        }
        if (entity.getBillingLastName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getBillingLastName());
        }
        if (entity.getBillingAddressOne() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getBillingAddressOne());
        }
        if (entity.getBillingAddressTwo() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getBillingAddressTwo());
        }
        if (entity.getBillingCity() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getBillingCity());
        }
        if (entity.getBillingPostalCode() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getBillingPostalCode());
        }
        if (entity.getBillingCountryCode() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getBillingCountryCode());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<UserEntity>(database) {
      @Override
      public String createQuery() {
        // A row is matched by equality on user_email alone; a null e-mail binds NULL, which never
        // equals anything in SQL, so no row is removed.
        return "DELETE FROM `user` WHERE `user_email` = ?";
      }
      
      @Override
      public void bind(final SupportSQLiteStatement statement, final UserEntity entity) {
        if (entity.getEmail() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getEmail());
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<UserEntity>(database) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT makes a constraint violation abort the statement with an error. If no
        // row has the e-mail, nothing changes and handle yields 0.
        return "UPDATE OR ABORT `user` SET `user_email` = ?,`user_country_code` = ?,`user_first_name` = ?,`user_last_name` = ?,`user_phone_number` = ?,`user_billing_first_name` = ?,`user_billing_last_name` = ?,`user_billing_address_one` = ?,`user_billing_address_two` = ?,`user_billing_city` = ?,`user_billing_postal_code` = ?,`user_billing_country_code` = ? WHERE `user_email` = ?";
      }
      
      @Override
      public void bind(final SupportSQLiteStatement statement, final UserEntity entity) {
        // Positions 1 to 12 carry the new values and position 13 the WHERE key. Example: an entity
        // with e-mail a@x binds a@x at both 1 and 13, so the statement sets user_email to a@x
        // where user_email is a@x, and the e-mail itself is never changed by update.
        if (entity.getEmail() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getEmail());
        }
        if (entity.getCountryCode() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getCountryCode());
        }
        if (entity.getFirstName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getFirstName());
        }
        if (entity.getLastName() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getLastName());
        }
        if (entity.getPhoneNumber() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getPhoneNumber());
        }
        if (entity.getBillingFirstName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getBillingFirstName());
        }
        if (entity.getBillingLastName() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getBillingLastName());
        }
        if (entity.getBillingAddressOne() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getBillingAddressOne());
        }
        if (entity.getBillingAddressTwo() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getBillingAddressTwo());
        }
        if (entity.getBillingCity() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getBillingCity());
        }
        if (entity.getBillingPostalCode() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getBillingPostalCode());
        }
        if (entity.getBillingCountryCode() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getBillingCountryCode());
        }
        // The e-mail is bound a second time here as the key that picks the row to update.
        if (entity.getEmail() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getEmail());
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Takes no parameters, so deleteAll acquires the statement without binding anything.
        return "DELETE FROM user";
      }
    };
  }
  
  /**
   * Returns an empty list: every column is read and written as a plain string, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
  
  /**
   * Takes the raw continuation so upsert can run it inside RoomDatabaseKt.withTransaction.
   */
  private Object upsertInTransaction(final UserEntity entity, final Continuation continuation) {
    // Passes this DAO, so the default upsert calls this class's own insert, update and other
    // methods, which then run inside the transaction that upsert opens.
    return UserDao.DefaultImpls.upsert(this, entity, continuation);
  }
  
  @Override
  public Object insert(final UserEntity user, final Continuation<? super Long> continuation) {
    // The Callable does the blocking database work. CoroutinesRoom.execute receives the caller's continuation and
    // runs the Callable as a suspending call.
    return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // beginTransaction comes before the write and endTransaction is in finally, so it runs even if the insert throws.
        // setTransactionSuccessful is reached only when the write succeeded.
        UserDaoImpl.this.database.beginTransaction();
        try {
          // Because of INSERT OR IGNORE, inserting a user that clashes with a stored row leaves
          // that row untouched.
          final Long rowId = UserDaoImpl.this.insertIgnoreAdapter.insertAndReturnId(user);
          UserDaoImpl.this.database.setTransactionSuccessful();
          return rowId;
        }
        finally {
          UserDaoImpl.this.database.endTransaction();
        }
      }
    }, continuation);
  }
  
  // Replaces the stored row that has the user's e-mail, or inserts the user.
  @Override
  public Object insertOrReplace(final UserEntity user, final Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(this.database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        UserDaoImpl.this.database.beginTransaction();
        try {
          // insertAdapter uses INSERT OR REPLACE, so a clashing stored row is replaced by this
          // entity as a whole.
          final Long rowId = UserDaoImpl.this.insertAdapter.insertAndReturnId(user);
          UserDaoImpl.this.database.setTransactionSuccessful();
          return rowId;
        }
        finally {
          UserDaoImpl.this.database.endTransaction();
        }
      }
    }, continuation);
  }

  // Removes the stored row that has the user's e-mail and returns the number of removed rows.
  @Override
  public Object delete(final UserEntity user, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        UserDaoImpl.this.database.beginTransaction();
        try {
          // handle returns how many rows the DELETE removed, which is 0 when no row has that
          // e-mail.
          final Integer deletedRows = UserDaoImpl.this.deleteAdapter.handle(user);
          UserDaoImpl.this.database.setTransactionSuccessful();
          return deletedRows;
        }
        finally {
          UserDaoImpl.this.database.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates the stored row that has the user's e-mail.
  @Override
  public Object update(final UserEntity user, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Same ordering as insert: setTransactionSuccessful only after the write succeeds, endTransaction always.
        UserDaoImpl.this.database.beginTransaction();
        try {
          // handle returns how many rows matched the e-mail. If the UPDATE aborts on a constraint,
          // the exception skips setTransactionSuccessful, so endTransaction ends the transaction
          // without committing.
          final Integer updatedRows = UserDaoImpl.this.updateAdapter.handle(user);
          UserDaoImpl.this.database.setTransactionSuccessful();
          return updatedRows;
        }
        finally {
          UserDaoImpl.this.database.endTransaction();
        }
      }
    }, continuation);
  }
  
  // Deletes every stored user and returns the number of removed rows.
  @Override
  public Object deleteAll(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(this.database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired before the transaction opens and released in finally after
        // endTransaction, so it goes back to SharedSQLiteStatement for reuse even when the delete
        // throws.
        final SupportSQLiteStatement statement = UserDaoImpl.this.deleteAllStatement.acquire();
        UserDaoImpl.this.database.beginTransaction();
        try {
          // executeUpdateDelete gives the number of rows the DELETE touched, for example 3 when
          // three users were stored and 0 on an empty table.
          final Integer deletedRows = statement.executeUpdateDelete();
          UserDaoImpl.this.database.setTransactionSuccessful();
          return deletedRows;
        }
        finally {
          UserDaoImpl.this.database.endTransaction();
          UserDaoImpl.this.deleteAllStatement.release(statement);
        }
      }
    }, continuation);
  }

  // Returns the number of stored users.
  @Override
  public Object count(final Continuation<? super Integer> continuation) {
    // The second argument is the number of bind arguments; this query has none.
    final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM user", 0);
    // The signal is handed to CoroutinesRoom.execute so that cancelling the calling coroutine can
    // also cancel the running query.
    final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
    // false runs this read without opening a write transaction.
    return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor cursor = DBUtil.query(UserDaoImpl.this.database, acquire, false, null);
        try {
          // COUNT(*) yields one row. It holds 0 when the table is empty.
          final Integer rowCount = cursor.moveToFirst() ? cursor.getInt(0) : 0;
          return rowCount;
        }
        finally {
          cursor.close();
          // Returns the query object to Room's pool, and finally makes sure this happens whether
          // the read succeeds or throws. After this line, acquire must not be touched.
          acquire.release();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object findByEmail(final String userId, final Continuation<? super UserEntity> continuation) {
    // LIMIT 1 makes the cursor hold at most one row, so only the first matching row is ever turned
    // into an entity.
    final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM user WHERE user_email = ? LIMIT 1", 1);
    // A null userId binds NULL. Since user_email = NULL is never true in SQL, the query then
    // returns no row and the method yields null.
    if (userId == null) {
      acquire.bindNull(1);
    }
    else {
      acquire.bindString(1, userId);
    }
    final CancellationSignal cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(this.database, false, cancellationSignal, new Callable<UserEntity>() {
      @Override
      public UserEntity call() throws Exception {
        final Cursor cursor = DBUtil.query(UserDaoImpl.this.database, acquire, false, null);
        try {
          // Columns are looked up by name because the query uses SELECT *. getColumnIndexOrThrow
          // throws if the table lacks a column, instead of reading a wrong position.
          final int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_email");
          final int countryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_country_code");
          final int firstNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_first_name");
          final int lastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_last_name");
          final int phoneNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_phone_number");
          final int billingFirstNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_billing_first_name");
          final int billingLastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_billing_last_name");
          final int billingAddressOneIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_billing_address_one");
          final int billingAddressTwoIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_billing_address_two");
          final int billingCityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_billing_city");
          final int billingPostalCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_billing_postal_code");
          final int billingCountryCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_billing_country_code");
          UserEntity userEntity;
          // moveToFirst is false when no row has the e-mail, and that leads to the null result in
          // the else branch.
          if (cursor.moveToFirst()) {
            String email;
            // Every column is checked with isNull before getString, so a SQL NULL reaches the
            // entity as a Java null.
            if (cursor.isNull(emailIndex)) {
              email = null;
            }
            else {
              email = cursor.getString(emailIndex);
            }
            String countryCode;
            if (cursor.isNull(countryCodeIndex)) {
              countryCode = null;
            }
            else {
              countryCode = cursor.getString(countryCodeIndex);
            }
            String firstName;
            if (cursor.isNull(firstNameIndex)) {
              firstName = null;
            }
            else {
              firstName = cursor.getString(firstNameIndex);
            }
            String lastName;
            if (cursor.isNull(lastNameIndex)) {
              lastName = null;
            }
            else {
              lastName = cursor.getString(lastNameIndex);
            }
            String phoneNumber;
            if (cursor.isNull(phoneNumberIndex)) {
              phoneNumber = null;
            }
            else {
              phoneNumber = cursor.getString(phoneNumberIndex);
            }
            String billingFirstName;
            if (cursor.isNull(billingFirstNameIndex)) {
              billingFirstName = null;
            }
            else {
              billingFirstName = cursor.getString(billingFirstNameIndex);
            }
            String billingLastName;
            if (cursor.isNull(billingLastNameIndex)) {
              billingLastName = null;
            }
            else {
              billingLastName = cursor.getString(billingLastNameIndex);
            }
            String billingAddressOne;
            if (cursor.isNull(billingAddressOneIndex)) {
              billingAddressOne = null;
            }
            else {
              billingAddressOne = cursor.getString(billingAddressOneIndex);
            }
            String billingAddressTwo;
            if (cursor.isNull(billingAddressTwoIndex)) {
              billingAddressTwo = null;
            }
            else {
              billingAddressTwo = cursor.getString(billingAddressTwoIndex);
            }
            String billingCity;
            if (cursor.isNull(billingCityIndex)) {
              billingCity = null;
            }
            else {
              billingCity = cursor.getString(billingCityIndex);
            }
            String billingPostalCode;
            if (cursor.isNull(billingPostalCodeIndex)) {
              billingPostalCode = null;
            }
            else {
              billingPostalCode = cursor.getString(billingPostalCodeIndex);
            }
            String billingCountryCode;
            if (cursor.isNull(billingCountryCodeIndex)) {
              billingCountryCode = null;
            }
            else {
              billingCountryCode = cursor.getString(billingCountryCodeIndex);
            }
            // The arguments follow the same column order as the INSERT column list, and they must
            // match the order of UserEntity's constructor parameters, since all twelve are strings
            // and a swap would not fail to compile.
            userEntity = new UserEntity(email, countryCode, firstName, lastName, phoneNumber, billingFirstName, billingLastName, billingAddressOne, billingAddressTwo, billingCity, billingPostalCode, billingCountryCode);
          }
          else {
            userEntity = null;
          }
          return userEntity;
        }
        finally {
          cursor.close();
          acquire.release();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object upsert(final UserEntity entity, final Continuation<? super Integer> continuation) {
    // Holds this DAO for the lambda below, which reaches upsertInTransaction through it.
    final UserDaoImpl dao = this;
    // Wraps the default upsert in RoomDatabaseKt.withTransaction so that everything upsertInTransaction does runs as one
    // unit on this database.
    return RoomDatabaseKt.withTransaction(this.database, transactionContinuation -> dao.upsertInTransaction(entity, transactionContinuation), continuation);
  }
}

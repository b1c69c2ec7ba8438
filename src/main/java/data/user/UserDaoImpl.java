package data.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import com.norvino.beneficiary.data.user.persistency.UserEntity;

import i5.a0_2;
import i5.d0_2;
import i5.f_2;
import i5.j_2;
import i5.k_2;
import i5.w_2;
import i5.x_2;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import k5.a_2;
import k5.b_2;

import m5.l_2;

import n50.d_2;

/**
 * Maps UserEntity to the `user` table, keyed by `user_email`. All twelve columns are bound as
 * strings or SQL NULL, in the same order everywhere.
 */
public final class UserDaoImpl
  implements UserDao
{
  private final w_2 database;
  
  private final k_2<UserEntity> insertAdapter;
  
  private final k_2<UserEntity> insertIgnoreAdapter;
  
  private final j_2<UserEntity> deleteAdapter;
  
  private final j_2<UserEntity> updateAdapter;
  
  private final d0_2 deleteAllStatement;
  
  public UserDaoImpl(final w_2 database) {
    this.database = database;
    // Used by no method shown here. On a key clash it replaces the whole existing row rather than
    // keeping it.
    this.insertAdapter = new k_2<UserEntity>(database) {
      @Override
      public String e() {
        return "INSERT OR REPLACE INTO `user` (`user_email`,`user_country_code`,`user_first_name`,`user_last_name`,`user_phone_number`,`user_billing_first_name`,`user_billing_last_name`,`user_billing_address_one`,`user_billing_address_two`,`user_billing_city`,`user_billing_postal_code`,`user_billing_country_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }
      
      @Override
      public void i(final l_2 statement, final UserEntity entity) {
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
    // With OR IGNORE, inserting an e-mail that is already stored leaves the existing row untouched
    // instead of failing.
    this.insertIgnoreAdapter = new k_2<UserEntity>(database) {
      @Override
      public String e() {
        return "INSERT OR IGNORE INTO `user` (`user_email`,`user_country_code`,`user_first_name`,`user_last_name`,`user_phone_number`,`user_billing_first_name`,`user_billing_last_name`,`user_billing_address_one`,`user_billing_address_two`,`user_billing_city`,`user_billing_postal_code`,`user_billing_country_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }
      
      @Override
      public void i(final l_2 statement, final UserEntity entity) {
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
    // Matches on the e-mail only, so the entity's other fields play no part in which row is
    // removed.
    this.deleteAdapter = new j_2<UserEntity>(database) {
      @Override
      public String e() {
        return "DELETE FROM `user` WHERE `user_email` = ?";
      }
      
      @Override
      public void i(final l_2 statement, final UserEntity entity) {
        if (entity.getEmail() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getEmail());
        }
      }
    };
    // Has thirteen placeholders: twelve for the SET list and a thirteenth for the WHERE e-mail. OR
    // ABORT makes a constraint clash fail the statement instead of replacing or skipping a row.
    this.updateAdapter = new j_2<UserEntity>(database) {
      @Override
      public String e() {
        return "UPDATE OR ABORT `user` SET `user_email` = ?,`user_country_code` = ?,`user_first_name` = ?,`user_last_name` = ?,`user_phone_number` = ?,`user_billing_first_name` = ?,`user_billing_last_name` = ?,`user_billing_address_one` = ?,`user_billing_address_two` = ?,`user_billing_city` = ?,`user_billing_postal_code` = ?,`user_billing_country_code` = ? WHERE `user_email` = ?";
      }
      
      @Override
      public void i(final l_2 statement, final UserEntity entity) {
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
        // The key comes from the same getter as placeholder 1. A null e-mail binds NULL, and `=
        // NULL` matches no row.
        if (entity.getEmail() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getEmail());
        }
      }
    };
    // Carries no placeholders, so one statement object can be taken and handed back for each call.
    this.deleteAllStatement = new d0_2(database) {
      @Override
      public String e() {
        return "DELETE FROM user";
      }
    };
  }
  
  /**
   * No type converters are needed because every column is a plain string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
  
  /**
   * Takes the raw continuation so upsert can run it inside x_2.d.
   */
  private Object upsertInTransaction(final UserEntity entity, final d_2 continuation) {
    return UserDao.DefaultImpls.upsert(this, entity, continuation);
  }
  
  @Override
  public Object insert(final UserEntity user, final d_2<? super Long> continuation) {
    // The Callable does the blocking database work. f_2.c receives the caller's continuation and
    // runs the Callable as a suspending call.
    return f_2.c(this.database, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // e() comes before the write and i() is in finally, so i() runs even if the insert throws.
        // C() is reached only when the write succeeded.
        UserDaoImpl.this.database.e();
        try {
          // With OR IGNORE, a duplicate e-mail inserts nothing. The returned row id then comes
          // from the adapter, not from a new row.
          final Long rowId = UserDaoImpl.this.insertIgnoreAdapter.l(user);
          UserDaoImpl.this.database.C();
          return rowId;
        }
        finally {
          UserDaoImpl.this.database.i();
        }
      }
    }, continuation);
  }
  
  // Updates the stored row that has the user's e-mail.
  @Override
  public Object delete(final UserEntity user, final d_2<? super Integer> continuation) {
    return f_2.c(this.database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Same e()/C()/i() ordering as insert: C() only after the write succeeds, and i() always.
        UserDaoImpl.this.database.e();
        try {
          // This is the update adapter. The result is the count of rows it matched: 0 when no
          // stored row has this e-mail, and at most 1 because the e-mail is the key.
          final Integer updatedRows = UserDaoImpl.this.updateAdapter.j(user);
          UserDaoImpl.this.database.C();
          return updatedRows;
        }
        finally {
          UserDaoImpl.this.database.i();
        }
      }
    }, continuation);
  }
  
  // Deletes every stored user and returns the number of removed rows.
  @Override
  public Object count(final d_2<? super Integer> continuation) {
    return f_2.c(this.database, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is taken before e() so that the finally block can return it through h() on
        // both success and failure.
        final l_2 statement = UserDaoImpl.this.deleteAllStatement.b();
        UserDaoImpl.this.database.e();
        try {
          // An unfiltered DELETE. It returns 0 when the table is already empty.
          final Integer deletedRows = statement.executeUpdateDelete();
          UserDaoImpl.this.database.C();
          return deletedRows;
        }
        finally {
          UserDaoImpl.this.database.i();
          // Handed back after i() so the statement object can be reused on a later call.
          UserDaoImpl.this.deleteAllStatement.h(statement);
        }
      }
    }, continuation);
  }
  
  @Override
  public Object findByEmail(final String userId, final d_2<? super UserEntity> continuation) {
    // LIMIT 1 together with moveToFirst means at most one entity is built. Any further matching
    // rows are never read.
    final a0_2 acquire = a0_2.e("SELECT * FROM user WHERE user_email = ? LIMIT 1", 1);
    // A null id binds NULL, which equals nothing in SQL, so the result is null rather than an
    // error.
    if (userId == null) {
      acquire.bindNull(1);
    }
    else {
      acquire.bindString(1, userId);
    }
    // The signal lets the query be cancelled with the caller's coroutine. Passing false marks this
    // as a read that needs no surrounding write block.
    final CancellationSignal cancellationSignal = b_2.a();
    return f_2.b(this.database, false, cancellationSignal, new Callable<UserEntity>() {
      @Override
      public UserEntity call() throws Exception {
        final Cursor cursor = b_2.c(UserDaoImpl.this.database, acquire, false, null);
        try {
          // Columns are looked up by name, not position, so the SELECT * column order does not
          // matter here.
          final int emailIndex = a_2.e(cursor, "user_email");
          final int countryCodeIndex = a_2.e(cursor, "user_country_code");
          final int firstNameIndex = a_2.e(cursor, "user_first_name");
          final int lastNameIndex = a_2.e(cursor, "user_last_name");
          final int phoneNumberIndex = a_2.e(cursor, "user_phone_number");
          final int billingFirstNameIndex = a_2.e(cursor, "user_billing_first_name");
          final int billingLastNameIndex = a_2.e(cursor, "user_billing_last_name");
          final int billingAddressOneIndex = a_2.e(cursor, "user_billing_address_one");
          final int billingAddressTwoIndex = a_2.e(cursor, "user_billing_address_two");
          final int billingCityIndex = a_2.e(cursor, "user_billing_city");
          final int billingPostalCodeIndex = a_2.e(cursor, "user_billing_postal_code");
          final int billingCountryCodeIndex = a_2.e(cursor, "user_billing_country_code");
          UserEntity userEntity;
          // An empty result leaves userEntity null, so callers must handle "not found" as null.
          if (cursor.moveToFirst()) {
            String email;
            // Each column is checked with isNull first so that SQL NULL becomes a Java null rather
            // than being read as a string.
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
            // Constructor arguments follow the table's column order. Email is first and billing
            // country code is last.
            userEntity = new UserEntity(email, countryCode, firstName, lastName, phoneNumber, billingFirstName, billingLastName, billingAddressOne, billingAddressTwo, billingCity, billingPostalCode, billingCountryCode);
          }
          else {
            userEntity = null;
          }
          return userEntity;
        }
        finally {
          // The cursor is closed and the query object released in finally, so neither leaks when
          // reading a column throws.
          cursor.close();
          acquire.g();
        }
      }
    }, continuation);
  }
  
  @Override
  public Object upsert(final UserEntity entity, final d_2<? super Integer> continuation) {
    final UserDaoImpl dao = this;
    // Wraps the default upsert in x_2.d so that everything upsertInTransaction does runs as one
    // unit on this database.
    return x_2.d(this.database, transactionContinuation -> dao.upsertInTransaction(entity, transactionContinuation), continuation);
  }
}

/*
 * Keeps the database handed in by Room, and reports through the static list that no converters are
 * needed, because the DAO declares no queries.
 */
package product;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of ProductDao: it declares no queries, so it only keeps the database and
 * reports that it needs no type converters.
 */
public final class ProductDaoImpl implements ProductDao {
  private final RoomDatabase __db;

  public ProductDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}

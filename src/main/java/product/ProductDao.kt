package product

import androidx.room.Dao

/**
 * Room DAO type that BeneficiaryDatabase_Impl registers for its type converters; the database has
 * no product table, so it declares no queries.
 */
@Dao
interface ProductDao

/*
 * Declares the Room database that exposes seven DAO accessors. Room generates the concrete
 * subclass and the implementation of each abstract accessor.
 */
package com.norvino.smartboxbeneficiary.persistency

import androidx.room.RoomDatabase
import com.norvino.smartboxbeneficiary.persistency.c.BookingDao
import com.norvino.smartboxbeneficiary.persistency.c.CacheDao
import com.norvino.smartboxbeneficiary.persistency.c.ProductDao
import com.norvino.smartboxbeneficiary.persistency.c.ReviewDao
import com.norvino.smartboxbeneficiary.persistency.c.SearchDao
import com.norvino.smartboxbeneficiary.persistency.c.UserDao
import com.norvino.smartboxbeneficiary.persistency.c.VoucherDao

/**
 * The class has no state or constructor arguments of its own. Connections and transactions are
 * handled by RoomDatabase.
 */
abstract class PartnerDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun voucherDao(): VoucherDao
    abstract fun bookingDao(): BookingDao
    abstract fun productDao(): ProductDao
    abstract fun cacheDao(): CacheDao
    abstract fun searchDao(): SearchDao
    abstract fun reviewDao(): ReviewDao
}

/*
 * Declares a Room database whose abstract accessors each hand out one DAO or store, implemented by
 * Room. The accessor names don't match their return types, for example getPaymentDao returns
 * UserDao, so go by the type.
 */
package com.norvino.beneficiary.data.persistency.room

import androidx.room.RoomDatabase
import app.dao.VouchersDao
import app.dao.RecentSearchesDao
import app.search.BookingSearchStore
import app.shop.search.ShopRecentSearchDao
import app.wishlist.WishListDao
import booking.favorites.dao.BookingFavoriteActivityDao
import data.user.UserDao

abstract class BeneficiaryDatabase : RoomDatabase() {
    abstract fun getPaymentDao(): UserDao
    abstract fun getProductDao(): VouchersDao
    abstract fun getCardDao(): WishListDao
    abstract fun getAccountDao(): BookingFavoriteActivityDao
    abstract fun getContactDao(): RecentSearchesDao
    abstract fun getTransactionDao(): ShopRecentSearchDao
    abstract fun getBeneficiaryDao(): BookingSearchStore
}

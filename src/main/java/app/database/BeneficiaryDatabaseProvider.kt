/*
 * Lazily builds the Room database, in memory or in a named file, with a chain of schema migrations
 * and, when passphrase use is enabled, a SQLCipher open-helper factory. Reading database triggers
 * all of it, pulling the lazily made factory through supportFactory, which hands callers that same
 * instance.
 */
package app.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.database.migrations.BookingTablesMigration
import app.database.migrations.DropLegacyTablesMigration
import app.database.migrations.Migration10To11
import app.database.migrations.Migration2To3
import app.database.migrations.Migration3To4
import app.database.migrations.Migration4To5
import app.database.migrations.Migration5To6
import app.database.migrations.Migration6To7
import app.database.migrations.Migration7To8
import app.database.migrations.Migration8To9
import app.database.migrations.Migration9To10
import app.database.migrations.PartnerVoucherMigration
import app.database.migrations.PlaceSuggestionIndexMigration
import app.database.migrations.PlaceSuggestionRadiusMigration
import app.database.migrations.PlaceSuggestionRebuildMigration
import app.database.migrations.ShopRecentSearchMigration
import app.database.migrations.VoucherNewMigration
import app.database.migrations.WishListMigration
import com.norvino.beneficiary.data.persistency.room.BeneficiaryDatabase
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SupportFactory

/**
 * inMemory picks the builder; the context is only used when database is first read.
 */
class BeneficiaryDatabaseProvider(
    private val context: Context,
    private val inMemory: Boolean
) {
    private fun isPassphraseEnabled(): Boolean = true

    /**
     * Built at most once, on first use through supportFactory, so the passphrase bytes are only
     * made when the database is opened encrypted.
     */
    private val passphraseFactory: SupportFactory by lazy {
        val passwordStr = "beneficiary.pwd"
        val passPhrase = SQLiteDatabase.getBytes(passwordStr.toCharArray())
        SupportFactory(passPhrase)
    }

    /**
     * The default lazy is synchronized, so concurrent first reads still build only one database
     * instance.
     */
    val database: BeneficiaryDatabase by lazy {
        // An in-memory database may be queried on the main thread, which suits tests; its data is
        // gone once it is closed.
        val initialBuilder = if (inMemory) {
            Room.inMemoryDatabaseBuilder(context, BeneficiaryDatabase::class.java).allowMainThreadQueries()
        } else {
            Room.databaseBuilder(context, BeneficiaryDatabase::class.java, "beneficiary.db")
        }

        // On a version downgrade Room drops and recreates the tables; an upgrade with no migration
        // path still fails at open.
        val builder = initialBuilder
            .fallbackToDestructiveMigrationOnDowngrade()
            .addMigrations(
                Migration2To3(),
                Migration3To4(),
                Migration4To5(),
                Migration5To6(),
                Migration6To7(),
                Migration7To8(),
                Migration8To9(),
                Migration9To10(),
                Migration10To11(),
                ShopRecentSearchMigration(),
                PartnerVoucherMigration(),
                PlaceSuggestionRadiusMigration(),
                PlaceSuggestionIndexMigration(),
                PlaceSuggestionRebuildMigration(),
                WishListMigration(),
                BookingTablesMigration(),
                DropLegacyTablesMigration(),
                VoucherNewMigration()
            )

        // Passing the factory makes Room open the database through SQLCipher with the passphrase
        // rather than as plain SQLite.
        if (isPassphraseEnabled()) {
            builder.openHelperFactory(supportFactory)
        }

        builder
            .addCallback(object : RoomDatabase.Callback() {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    // Intentionally empty.
                }
            })
            .build()
    }
    /**
     * Exposes the same lazy factory instance that the database build uses.
     */
    val supportFactory:SupportFactory
        get() = passphraseFactory

    companion object
}

package app.database

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Extension function for SupportSQLiteDatabase to simplify transaction handling.
 * Executes the provided body in a transaction.
 */

fun SupportSQLiteDatabase.runInTransaction(body: SupportSQLiteDatabase.() -> Unit) {
    // setTransactionSuccessful runs only if body returns normally. If body throws, endTransaction
    // rolls the work back and the exception propagates.
    this.beginTransaction()
    try {
        body.invoke(this)
        this.setTransactionSuccessful()
    } finally {
        this.endTransaction()
    }
}

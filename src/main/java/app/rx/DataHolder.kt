/*
 * Carries either a successful value or an error through an Rx chain.
 */
package app.rx

data class DataHolder<T>(val something: T? = null, val throwable: Throwable? = null)

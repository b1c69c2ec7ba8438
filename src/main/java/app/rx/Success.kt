/*
 * Wraps a stream value in a DataHolder so that Unwrap can recover it.
 */
package app.rx

internal object Success : (kotlin.Any?) -> DataHolder<*> {
    override fun invoke(it: Any?): DataHolder<*> = DataHolder(something = it)
}

/*
 * Returns the held value, else throws the held error, else a plain Exception.
 */
package app.rx

internal object Unwrap : (DataHolder<*>) -> Any {
    override fun invoke(it: DataHolder<*>): Any = it.something ?: throw it.throwable ?: Exception()
}

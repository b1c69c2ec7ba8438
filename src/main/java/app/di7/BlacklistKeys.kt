/*
 * Supplies the keys RemoteConfigRepository.getBoolean refuses to read; getKeys builds a new array
 * on each call.
 */
package app.di7

object BlacklistKeys {
    fun getKeys(): Array<String> = arrayOf<String>()
}

/*
 * Creates a new, empty OkHttp Request.Builder on every call.
 */
package app.text.style

import okhttp3.Request

object ObjectFactory {
    fun create(): Request.Builder = Request.Builder()
}

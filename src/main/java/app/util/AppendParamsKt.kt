/*
 * appendQueryParameter adds and never replaces: appending page=2 to a?page=1 gives
 * a?page=1&page=2.
 */
package app.util

import android.net.Uri

/**
 * Appends the given pairs to [url] as query parameters (encoded), keeping any query it already has.
 */
fun appendParams(url: String, vararg params: Pair<String, String>): String =
    Uri.parse(url).buildUpon().apply {
        params.forEach { (name, value) -> appendQueryParameter(name, value) }
    }.build().toString()

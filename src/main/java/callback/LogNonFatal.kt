/*
 * Receives non-fatal DetailedError values, callable directly as a function or through handle.
 */
package callback

import api.errors.DetailedError

interface LogNonFatal : (DetailedError) -> Unit {
    fun handle(error: DetailedError)
}

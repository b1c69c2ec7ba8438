/*
 * Tests a response's status code against fixed ranges. The ranges are inclusive, so 499 is a
 * client error and 500 a server error, and every code from 500 up to 999 counts as a server error.
 */
package zj

import okhttp3.Response

/** Sorts an OkHttp response into the status classes that OkHttp itself does not name. */
object ResponseClassifier {
    fun isInformational(response: Response): Boolean = response.code in 100..199

    fun isClientError(response: Response): Boolean = response.code in 400..499

    fun isServerError(response: Response): Boolean = response.code in 500..999
}

/*
 * Checks, off the main thread, whether TripAdvisor option icons answer a HEAD request, giving one
 * Boolean per option in input order; each non-TripAdvisor selection adds a single false instead.
 */
package booking.filters2

import app.booking.filter.BookingFilterSelection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection
import java.net.URL

class CheckTripAdvisorImageUrls {
    /**
     * Dispatchers.IO suits the blocking HttpURLConnection calls; requests run one after another,
     * so the wait grows with the option count.
     */
    suspend fun checkImageUrls(listFilter: List<BookingFilterSelection>): List<Boolean> = withContext(Dispatchers.IO) {

        val results = mutableListOf<Boolean>()
        listFilter.forEach { selection ->
            when (selection) {
                is BookingFilterSelection.TripAdvisor -> {
                    selection.options.forEach { option ->
                        // Options without a value need no image check
                        if (option.value == null) {
                            results.add(true)
                        } else {
                            try {
                                val connection = URL(option.iconUrl).openConnection() as HttpURLConnection
                                // HEAD fetches headers only, so no icon body is downloaded.
                                connection.requestMethod = "HEAD"
                                // One-second connect and read limits cap each check; a timeout
                                // throws and ends up as false.
                                connection.connectTimeout = 1000
                                connection.readTimeout = 1000
                                val responseCode = connection.responseCode
                                connection.disconnect()
                                // Only status 200 counts as reachable.
                                results.add(responseCode == HttpURLConnection.HTTP_OK)
                            } catch (e: Exception) {
                                results.add(false)
                            }
                        }
                    }
                }
                else -> results.add(false)
            }
        }
        return@withContext results
    }

}

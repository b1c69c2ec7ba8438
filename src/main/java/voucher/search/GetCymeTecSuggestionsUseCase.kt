/*
 * Asks the repository for location suggestions matching a voucher id and typed text, and returns
 * the list on success. On any error it logs the text and reason verbosely and returns null, so
 * callers must handle null.
 */
package voucher.search

import app.search2.BookingSearchLocation
import app.util.AppLogger
import app.util.ResultState

class GetCymeTecSuggestionsUseCase(
  private val service: VoucherRepository,
  private val logger: AppLogger
) {

  suspend operator fun invoke(voucherId: String, text: String): List<BookingSearchLocation>? =
    service.getSuggestions(voucherId = voucherId, text)
      .let { response ->
        when (response) {
          is ResultState.Success -> {
            response.data
          }

          is ResultState.Error -> {
            // For text "par" the log line begins "Error when requesting with text=(par),
            // reason=(".
            val reason = "text=($text), reason=(${response.reason})"
            logger.logVerbose(TAG, "Error when requesting with $reason")
            null
          }
        }
      }

  private companion object {
    private const val TAG = "GetPlacesSuggestionsUseCase"
  }
}

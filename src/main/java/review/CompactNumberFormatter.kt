/*
 * Formats counts for display, either with locale-aware grouping or in short thousands and millions
 * form, truncating rather than rounding.
 */
package review

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class CompactNumberFormatter(
    private val locale: Locale,
) {

    val decimalFormat = DecimalFormat("#,###", DecimalFormatSymbols(locale))
    /**
     * The locale's decimal separator, a comma in many locales, placed between the digits of
     * shortened numbers.
     */
    private val decimalSeparator = decimalFormat.decimalFormatSymbols.decimalSeparator

    companion object

    /**
     * Below 1,000, negatives included, the number is printed as is; 10,000,000 and above give an
     * empty string.
     */
    fun formatReviews(reviews: Int) = when (reviews) {
        in Int.MIN_VALUE until 1_000 -> reviews.toString()
        in 1_000 until 10_000 -> formatThousands(reviews, decimalSeparator)
        in 10_000 until 100_000 -> formatTensOfThousands(reviews, decimalSeparator)
        in 100_000 until 1_000_000 -> formatHundredsOfThousands(reviews)
        in 1_000_000 until 10_000_000 -> formatMillions(reviews, decimalSeparator)
        else -> ""
    }

    /**
     * Keeps the first two digits without rounding: 1234 gives 1.2K, and 1049 gives 1K since the
     * second digit is zero.
     */
    private fun formatThousands(number: Int, decimalSeparator: Char): String {
        val firstTwoDigits = number
            .toString()
            .substring(0, 2)

        return when {
            firstTwoDigits[1] == '0' ->
                "${firstTwoDigits[0]}K"

            else ->
                "${firstTwoDigits[0]}$decimalSeparator${firstTwoDigits[1]}K"
        }
    }

    /**
     * 123456 gives 123K.
     */
    private fun formatHundredsOfThousands(number: Int): String {
        return "${number.toString().substring(0, 3)}K"
    }

    /**
     * 12345 gives 12.3K and 12045 gives 12K.
     */
    private fun formatTensOfThousands(number: Int, decimalSeparator: Char): String {
        val firstThreeDigits = number
            .toString()
            .substring(0, 3)

        return if (firstThreeDigits[2] == '0') {
            "${firstThreeDigits.substring(0, 2)}K"
        } else {
            val tensOfThousand = firstThreeDigits.substring(
                0,
                2
            )

            "$tensOfThousand$decimalSeparator${firstThreeDigits[2]}K"
        }
    }

    /**
     * 1234567 gives 1.2M and 1049999 gives 1M.
     */
    private fun formatMillions(number: Int, decimalSeparator: Char): String {
        val firstTwoDigits = number
            .toString()
            .substring(0, 2)

        return if (firstTwoDigits[1] == '0') {
            "${firstTwoDigits[0]}M"
        } else {
            "${firstTwoDigits[0]}$decimalSeparator${firstTwoDigits[1]}M"
        }
    }
}

/*
 * Represents a money amount with a currency code and offers sign checks, arithmetic that requires
 * matching codes, conversion to the legacy price type and locale-aware formatting. Arithmetic
 * never changes either operand and returns a new instance carrying the receiver's code.
 */
package app.place

import app.util.ceilToCents
import com.norvino.beneficiary.domain.legacy.model.PriceLegacy
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.norvino.beneficiary.domain.model.Price")
data class Price2(
    @Contextual
    val amount: BigDecimal = BigDecimal.ZERO,
    val currencyCode: String = ""
) {
    val isPositive: Boolean
        get() = amount.signum() == 1

    val hasCurrencyCode: Boolean
        get() = currencyCode.isNotBlank()

    /**
     * Uses signum rather than equals, so 0 and 0.00 both count as zero whatever their scale.
     */
    val isZero: Boolean
        get() = amount.signum() == 0

    fun hasValue(): Boolean = !isZero

    @Throws(Exception::class)
    fun subtract(price: Price2): Price2 {
        // Codes are compared exactly, so "eur" against "EUR" throws; 10 EUR minus 3 EUR gives 7
        // EUR.
        return if (price.currencyCode == this.currencyCode)
            Price2(this.amount.subtract(price.amount), this.currencyCode)
        else
            throw Exception("Currency codes do not match")
    }

    fun add(price: Price2): Price2 {
        return if (price.currencyCode == this.currencyCode)
            Price2(this.amount.add(price.amount), this.currencyCode)
        else
            throw Exception("Currency codes do not match")
    }

    fun toPriceLegacy() = PriceLegacy(amount, currencyCode)

    fun formatCurrency(locale: Locale): String {
        val formatter = NumberFormat.getCurrencyInstance(locale) as DecimalFormat
        formatter.maximumFractionDigits = 2

        return try {
            // An unrecognised code makes Currency.getInstance throw IllegalArgumentException,
            // which is caught so callers get an empty string instead of an exception.
            formatter.currency = Currency.getInstance(this.currencyCode)
            formatter.format(this.amount)
        } catch (e: IllegalArgumentException) {
            ""
        }
    }

    /**
     * Mirrors formatCurrency, but with no fraction digits and whitespace removed, suited to
     * compact labels.
     */
    fun formatWholeCurrency(locale: Locale): String {
        val formatter = NumberFormat.getCurrencyInstance(locale) as DecimalFormat
        formatter.maximumFractionDigits = 0

        return try {
            formatter.currency = Currency.getInstance(this.currencyCode)
            // Whole units only, with all whitespace stripped from the formatted text
            formatter.format(this.amount.ceilToCents()).filterNot { it.isWhitespace() }
        } catch (e: IllegalArgumentException) {
            ""
        }
    }

    override fun toString(): String = "Price(amount=$amount, currencyCode=$currencyCode)"
}

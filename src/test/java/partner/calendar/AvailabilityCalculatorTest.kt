/*
 * Tests AvailabilityCalculator against six days of one month: days 1 to 3 available, day 4
 * provisional, day 5 available and day 6 unavailable, with nightly prices from day 3. The activity
 * is a two-night package at 100 EUR. Each stay is a DateRange whose end day counts in the status
 * checks. resolveStatus and isFullyAvailable read the item list, and calculateTotalPrice reads the
 * activity.
 */
package partner.calendar

import activity.model.Activity2
import activity.model2.ActivityAvailability
import activity.model2.ActivityAvailabilityItem
import activity.model2.ActivityAvailabilityItem.Status
import app.activity.model.Partner
import app.availability.ServiceSlot
import app.place.DateRange
import app.place.Location
import app.place.Price2
import java.math.BigDecimal
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.threeten.bp.LocalDate
import testing.languageManagerFor

/** The partner calendar: the status of the chosen stay and its price. */
class AvailabilityCalculatorTest {

    private val calculator = AvailabilityCalculator(languageManagerFor(Locale.FRANCE))
    /**
     * Every date falls in the same month; d is the day within it.
     */
    private fun day(d: Int) = LocalDate.of(2030, 3, d)
    private fun eur(amount: String) = Price2(BigDecimal(amount), "EUR")
    private fun stay(from: Int, to: Int) = DateRange(day(from), day(to))
    private fun item(d: Int, status: Status?, price: String = "0") = ActivityAvailabilityItem(day(d), status, eur(price), status)

    /** A two-night package at 100 EUR; the nights of March 3rd to 6th are sold on at their own price. */
    private val items = listOf(
        item(1, Status.Available), item(2, Status.Available), item(3, Status.Available, "40"),
        item(4, Status.Provisional, "45"), item(5, Status.Available, "50"), item(6, Status.Unavailable, "60"),
    )
    private val activity = Activity2.DetailedActivity(
        id = "A1", sku = null, thematicPim = null, experienceId = "E1", name = "Stay", description = "", images = emptyList(),
        partner = Partner(id = "P1", name = "Hotel", location = Location("Paris", "1 rue"), certifications = null, tripAdvisorUrl = ""),
        productName = null, productDescription = null, productImage = null, experiences = emptyList(),
        experienceAvailabilityRestrictions = emptyList(), isReservable = true, isBedBanks = false, sbxRating = null,
        sbxReviewsCount = null, hasMelveTo = true, duration = 2, peopleNumber = "2",
        availability = ActivityAvailability("AV1", items, isInstantBooking = true, minDuration = 2), bookingFlow = "",
        bedBankData = null, supplier = null, reviews = null, extraNightPrice = null, price = eur("100"),
        priceDifference = eur("0"), isPlusActivity = false, isExperience = false,
    )

    @Test
    fun theStayTakesTheWorstStatusOfItsDatesAndIsFullyAvailableOnlyWhenEveryDateIsBookable() {
        assertEquals(ServiceSlot.Available, calculator.resolveStatus(stay(1, 3), items))
        // Day 4 is provisional, so the stay from day 2 to day 5 is provisional.
        assertEquals(ServiceSlot.Provisional, calculator.resolveStatus(stay(2, 5), items))
        // Day 6 is unavailable and day 7 has no item; the result is unavailable.
        assertEquals(ServiceSlot.Unavailable, calculator.resolveStatus(stay(4, 7), items))
        // No item covers days 8 and 9, so there is no status at all.
        assertNull(calculator.resolveStatus(stay(8, 9), items))

        // Day 4's provisional status still counts as bookable here.
        assertTrue(calculator.isFullyAvailable(stay(1, 5), items))
        assertFalse(calculator.isFullyAvailable(stay(5, 6), items))
        // With day 6 removed and day 7 available, the missing date alone makes the stay not fully
        // available.
        assertFalse(calculator.isFullyAvailable(stay(5, 7), items.filter { it.date != day(6) } + item(7, Status.Available)))
    }

    /**
     * Worked: 100 for the package nights of days 1 and 2, plus 40 and 45 for days 3 and 4, gives
     * 185; day 5's price of 50 is not charged.
     */
    @Test
    fun nightsBeyondThePackageAreAddedToItsPrice() {
        // Nights of the 3rd and 4th are extra; the 5th is the day of departure.
        assertEquals(eur("185"), calculator.calculateTotalPrice(stay(1, 5), activity))
    }

    @Test
    fun aStayOfExactlyThePackageLengthCostsThePackagePrice() {
        // A null stay costs the package price alone, the same as a stay of exactly two nights.
        assertEquals(eur("100"), calculator.calculateTotalPrice(null, activity))
        assertEquals(eur("100"), calculator.calculateTotalPrice(stay(1, 3), activity))
    }
}

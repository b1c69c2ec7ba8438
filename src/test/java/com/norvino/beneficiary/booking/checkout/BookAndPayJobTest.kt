/*
 * Drives the booking checkout end to end under Robolectric, from the user details form to either
 * the confirmation or the payment page, against the server state shared by the whole run.
 * openUserDetails prepares the app as the earlier screens would. It signs in, selects and redeems
 * voucher 50000001, saves an activity with one available night, starts checkout data, then opens
 * BookingActivity and navigates straight to the form. The form helpers find Compose semantics
 * nodes by their texts, call their actions directly and settle afterwards. Every test books
 * voucher 50000001, so the @After removes that booking before the next test books it again.
 */
package com.norvino.beneficiary.booking.checkout

import account.LoginUseCase
import activity.model.Activity2
import activity.model2.ActivityAvailabilityItem
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.activity.model.Partner
import app.booking.activity.GetSelectedActivityUseCase
import app.place.DateRange
import app.place.Location
import app.place.Price2
import app.resources.ResourceIds
import app.util.ResultState
import app.vouchers.VouchersRepository
import booking.list.SaveActivityUseCase
import checkout4.InitBookingCheckoutDataUseCase
import com.norvino.beneficiary.booking.BookingActivity
import com.norvino.beneficiary.booking.BookingEntryPoints
import com.norvino.beneficiary.booking.checkout.pushnotificationdialog.fragments.PushNotificationDialog
import com.norvino.beneficiary.booking.checkout.upsellsuccessdetails.activities.UpsellSuccessDetailsActivity
import com.norvino.beneficiary.features.buyer.ShopRun
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import start.ProgramRun
import java.math.BigDecimal

/** Book and pay, from the user details form the activity's reserve button opens. */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BookAndPayJobTest {

    @After
    fun stop() {
        // Stopping the global Koin context lets the next test's application start a fresh one,
        // since starting Koin while a context is running fails.
        stopKoin()
        // The stand-in server lives on between tests: free the voucher this test booked.
        ProgramRun.server.state.bookings.values.removeIf { it.voucherId == "50000001" }
    }

    @Test
    fun aFreeBookingIsConfirmed() {
        // With the default zero price, the user form leads to the review without the billing form
        // that the paid tests fill.
        val form = openUserDetails("2001", "3001", "Le Petit Bistrot")
        fillUser(form)
        val review = ProgramRun.follow(form)
        // The review is recognised by the name typed into the form, Ann and Martin, showing on it.
        assertTrue(ProgramRun.describe(review), ShopRun.waitFor(review, "Ann Martin"))
        // The review lists what the activity includes, readable (no loading view over it).
        assertTrue(ProgramRun.describe(review), ProgramRun.visibleTexts(review).contains("Three-course dinner"))
        // The loading container must be exactly GONE, so an INVISIBLE container that still takes
        // up layout fails here.
        assertTrue(review.findViewById<View>(com.norvino.beneficiary.R.id.upsell_review_details_loading_container)!!.visibility == View.GONE)
        ShopRun.click(review, "Book now")
        val confirmation = ProgramRun.follow(review)
        // single fails when the flow created no booking for the voucher or more than one, so
        // exactly one booking per run is checked.
        val booking = ProgramRun.server.state.bookings.values.single { it.voucherId == "50000001" }
        assertEquals("2001", booking.activityId)
        assertTrue(ProgramRun.describe(confirmation), confirmation is UpsellSuccessDetailsActivity && ShopRun.waitFor(confirmation, "Le Petit Bistrot"))
        // The booked night is available: the push opt-in for a confirmed booking shows over it.
        val optIn = (confirmation as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<PushNotificationDialog>().single()
        assertEquals("Notification popup confirmed booking", optIn.binding.title.text.toString())
    }

    @Test
    fun aPaidBookingGoesThroughBillingAndPaymentAndStaysUnpaid() {
        // A price of 45 makes the activity paid, which sends the flow through the billing form in
        // payThroughBilling.
        val form = openUserDetails("2007", "3007", "Etoile Gourmande", BigDecimal(45))
        // The info button beside the price opens the price breakdown; back returns to the form.
        nodes(form.window.decorView).filter { SemanticsActions.OnClick in it.config && texts(it).isEmpty() }
            .maxBy { it.boundsInRoot.top }.config[SemanticsActions.OnClick].action!!()
        assertTrue(ProgramRun.describe(form), ShopRun.waitFor(form, "TOTAL TO PAY"))
        (form as FragmentActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(ProgramRun.describe(form), ShopRun.waitFor(form, "Upsell personal form phone"))
        val payment = payThroughBilling(form)
        val booking = ProgramRun.server.state.bookings.values.single { it.voucherId == "50000001" }
        // The status is read as soon as the payment screen opens, before any payment could change
        // it.
        assertEquals("pendingPayment", booking.status)
        // The payment page opens; the stand-in's payment is never made, so the booking stays unpaid.
        assertTrue(ProgramRun.describe(payment), payment is com.norvino.beneficiary.core.webview.WebViewActivity)
    }

    @Test
    fun aPlusActivityIsBookedThroughThePlusRouteAndStaysUnpaid() {
        // Same activity, experience and price as the paid test, with only isPlusActivity set, so
        // any difference in the booking comes from the plus route.
        val payment = payThroughBilling(openUserDetails("2007", "3007", "Etoile Gourmande", BigDecimal(45), plus = true))
        // The plus route is sent the activity id; the stand-in books that activity's experience, unpaid.
        val booking = ProgramRun.server.state.bookings.values.single { it.voucherId == "50000001" }
        // Comparing the three fields as one list reports all of them together when any one
        // differs.
        assertEquals(listOf("2007", "3007", "pendingPayment"), listOf(booking.activityId, booking.experienceId, booking.status))
        assertTrue(ProgramRun.describe(payment), payment is com.norvino.beneficiary.core.webview.WebViewActivity)
    }

    /** User form, billing form, review, Visa: the payment page the app opens. */
    private fun payThroughBilling(form: Activity): Activity {
        // For a paid activity, the Next that fillUser ends with leads to the billing form, which
        // the wait below requires.
        fillUser(form)
        assertTrue(ProgramRun.describe(form), ShopRun.waitFor(form, "Billing form"))
        type(form, "Form first name", "Ann")
        type(form, "Form last name", "Martin")
        type(form, "Billing form address1", "1 rue de la Paix")
        type(form, "Billing form city", "Paris")
        type(form, "Billing form postal code", "75002")
        // The country is chosen by searching: typing filters the list and tapping the matching
        // entry picks it, as in fillUser.
        type(form, "Search", "France")
        tap(form, "France")
        tap(form, "Next")
        val review = ProgramRun.follow(form)
        // The review is recognised by the billing address typed above.
        assertTrue(ProgramRun.describe(review), ShopRun.waitFor(review, "1 rue de la Paix"))
        ShopRun.click(review, "Upsell review button")
        val methods = ProgramRun.follow(review)
        // Visa and then Next on the payment methods screen open the page that the following follow
        // returns to the caller.
        tap(methods, "Visa")
        tap(methods, "Next")
        return ProgramRun.follow(methods)
    }

    @Test
    fun anInvalidEmailShowsItsError() {
        val form = openUserDetails("2001", "3001", "Le Petit Bistrot")
        // An address with no domain; the error is awaited right after typing, without tapping
        // Next.
        type(form, "Upsell personal form email", "ann@")
        assertTrue(ProgramRun.describe(form), ShopRun.waitFor(form, "Validation enter valid email"))
    }

    private fun fillUser(form: Activity) {
        type(form, "Form first name", "Ann")
        type(form, "Form last name", "Martin")
        type(form, "Search", "France")
        tap(form, "France")
        type(form, "Upsell personal form phone", "612345678")
        // toggleLast picks the last toggleable node on screen, so a switch placed below the terms
        // would be tapped instead.
        toggleLast(form)
        tap(form, "Next")
    }

    /** What the list, the calendar (the booked night, available) and the reserve button leave behind, then the form they open. */
    private fun openUserDetails(activityId: String, experienceId: String, name: String, price: BigDecimal = BigDecimal.ZERO, plus: Boolean = false): Activity {
        // The value is discarded: the line only touches ProgramRun.server before the sign-in
        // below.
        ProgramRun.server
        ShopRun.chooseLanguage()
        val koin = GlobalContext.get()
        // The setup runs synchronously on the test thread, so every repository call has finished
        // before BookingActivity is created.
        runBlocking {
            koin.get<LoginUseCase>().login("demo@norvino.test", "Password1!")
            val vouchers = koin.get<VouchersRepository>()
            val registered = vouchers.getRegisteredVouchers()
            // The cast fails the test if the registered vouchers could not be fetched.
            vouchers.saveVouchers((registered as ResultState.Success).data)
            vouchers.selectVoucher("50000001")
            // The night is 20 days ahead, moved forward past a Monday: if that day is a Monday,
            // the Tuesday after it is used.
            var day = LocalDate.now().plusDays(20)
            while (day.dayOfWeek == DayOfWeek.MONDAY) day = day.plusDays(1)
            val search = koin.get<voucher2.VoucherRepository>()
            // The search covers exactly one night, from day to the day after.
            search.fetchVouchersForDateRange(DateRange(day, day.plusDays(1)))
            search.redeemVoucher("50000001", "1001")
            val listed = Price2(price, "EUR")
            // The activity is saved with its availability replaced by a single item for the chosen
            // night, marked Available in both status fields at the listed price.
            koin.get<SaveActivityUseCase>()(Activity2.MapActivity(
                id = activityId, name = name, bookingFlow = "", images = listOf(), duration = 1,
                partner = Partner(null, name, Location("Paris", ""), certifications = null, tripAdvisorUrl = ""),
                experienceId = experienceId, isReservable = true, peopleNumber = "2", price = listed, totalPrice = listed,
                isPlusActivity = plus,
            ).toDetailedActivity().let { it.copy(availability = it.availability.copy(items = listOf(
                ActivityAvailabilityItem(day, ActivityAvailabilityItem.Status.Available, listed, ActivityAvailabilityItem.Status.Available)))) })
            // Reads back the activity just saved as the selected one and starts checkout data from
            // it; the cast fails the test if nothing was selected.
            val activity = koin.get<GetSelectedActivityUseCase>()()
            koin.get<InitBookingCheckoutDataUseCase>()((activity as ResultState.Success).data)
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), BookingActivity::class.java)
            .putExtra("bookingEntryPoints", BookingEntryPoints.LANDING as android.os.Parcelable)
        val booking = Robolectric.buildActivity(BookingActivity::class.java, intent).setup().get()
        ProgramRun.settle(500)
        (booking.supportFragmentManager.findFragmentById(ResourceIds.booking_nav_host) as NavHostFragment)
            .navController.navigate(ResourceIds.userDetailsFormFragment)
        assertTrue(ProgramRun.describe(booking), ShopRun.waitFor(booking, name))
        return booking
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(view: View): List<SemanticsNode> = when {
        !view.isShown -> emptyList()
        // The unmerged tree keeps each child's own text and actions, so they do not merge into
        // their parents.
        view is ViewRootForTest -> view.measureAndLayoutForTest().let { all(view.semanticsOwner.unmergedRootSemanticsNode) }
        view is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order, a node before its descendants: this is the order in which last and maxBy see the
     * nodes.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    /**
     * Collects the texts of the node and all its descendants, so a control whose label sits in a
     * child node still matches.
     */
    private fun texts(node: SemanticsNode): List<String> = all(node).flatMap { n ->
        n.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()
    }

    /** Types [text] into the field labelled [label]. */
    private fun type(activity: Activity, label: String, text: String) {
        // last takes the latest match in pre-order, so among several fields carrying the label,
        // the one deepest or furthest down is used.
        val field = nodes(activity.window.decorView).last { SemanticsActions.SetText in it.config && label in texts(it) }
        field.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        ProgramRun.settle(300)
    }

    /** Taps the last switch (the terms). */
    private fun toggleLast(activity: Activity) {
        nodes(activity.window.decorView).last { SemanticsProperties.ToggleableState in it.config }
            .config[SemanticsActions.OnClick].action!!()
        ProgramRun.settle(300)
    }

    private fun tap(activity: Activity, text: String) {
        // A tap needs both a click action and the text in the node or below it; last prefers the
        // innermost or latest match.
        nodes(activity.window.decorView).last { SemanticsActions.OnClick in it.config && text in texts(it) }
            .config[SemanticsActions.OnClick].action!!()
        ProgramRun.settle(500)
    }
}

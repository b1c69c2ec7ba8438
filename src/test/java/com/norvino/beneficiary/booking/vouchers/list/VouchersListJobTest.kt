package com.norvino.beneficiary.booking.vouchers.list

import account.LoginUseCase
import android.app.Activity
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.norvino.beneficiary.booking.BookingActivity
import com.norvino.beneficiary.booking.register.VoucherRegisterActivity
import com.norvino.beneficiary.features.buyer.ShopRun
import com.norvino.beneficiary.home.HomeActivity
import com.norvino.stubserver.Account
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.ProgramRun

/**
 * A signed-in user's vouchers on the home's my-vouchers tab, and from a voucher
 * card its ticket, its options, and a special box's special options.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VouchersListJobTest {

    @After
    fun stop() = stopKoin()

    @After
    fun forgetTheAddedBoxAndAccount() {
        ProgramRun.server.state.products.remove("1091")
        ProgramRun.server.state.accounts.remove("C199001")
        ProgramRun.server.state.cmsStories.remove("be/cross-sell")
    }

    private fun signedInHome(email: String, product: String): Activity {
        ShopRun.chooseLanguage()
        runBlocking { GlobalContext.get().get<LoginUseCase>().login(email, "Password1!") }
        val home = ShopRun.open(HomeActivity::class.java)
        assertTrue(ProgramRun.describe(home), ShopRun.waitFor(home, product))
        return home
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    private fun clickables(node: SemanticsNode): List<SemanticsNode> =
        listOfNotNull(node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null }) + node.children.flatMap { clickables(it) }

    /** The buttons a user can tap on the screen, in screen order. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun buttons(activity: Activity): List<SemanticsNode> =
        ProgramRun.composeRoots(activity).flatMap { root -> root.measureAndLayoutForTest(); clickables(root.semanticsOwner.unmergedRootSemanticsNode) }

    private fun tap(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theUsersVouchersAreListedAndACardOpensItsLandingPageItsTicketAndItsOptions() {
        val home = signedInHome("demo@norvino.test", "Gourmet escape for two")
        assertTrue(ProgramRun.visibleTexts(home).containsAll(listOf("Gourmet escape for two", "Expires on 30 jun., 2029")))
        // The card's buttons: the card itself, its options (dots), its ticket.
        tap(buttons(home)[2])
        val ticket = ProgramRun.follow(home)
        assertTrue(ProgramRun.describe(ticket), ticket is BookingActivity && ShopRun.waitFor(ticket, "50000001"))
        assertTrue(ProgramRun.visibleTexts(ticket).containsAll(listOf("GOURMET ESCAPE FOR TWO", "30/06/2029", "2")))
        (ticket as BookingActivity).onBackPressedDispatcher.onBackPressed()
        // Back from the ticket shows the list again, not the ticket.
        assertTrue(ProgramRun.describe(home), ProgramRun.follow(ticket) === home)

        tap(buttons(home)[1])
        val options = ProgramRun.follow(home)
        assertTrue(ProgramRun.describe(options), ShopRun.waitFor(options, "View pass"))
        assertTrue(ProgramRun.visibleTexts(options).contains("A dinner for two in a chosen restaurant."))
        options.finish()
        ProgramRun.settle()

        // The card itself opens the booking landing page of its box.
        tap(buttons(home)[0])
        val landing = ProgramRun.follow(home)
        assertTrue(ProgramRun.describe(landing), landing is BookingActivity && ShopRun.waitFor(landing, "Explore"))
        landing.finish()
        ProgramRun.settle(500)
        // Back on the list acts as on the first screen of the other tabs: it leaves the home.
        (home as HomeActivity).onBackPressedDispatcher.onBackPressed()
        assertTrue(ProgramRun.describe(home), home.isFinishing)
        ProgramRun.settle(500)
    }

    @Test
    fun aNewAccountsEmptyListShowsItsRegisterPromptWhoseButtonOpensTheRegistration() {
        ProgramRun.server.state.accounts["C199001"] = Account("C199001", "fresh@norvino.test", "Password1!", "norvino", "FR", "fr", false)
        // No voucher: once the fetch has ended, the empty list and its register prompt show, with the buy-a-box banner.
        val home = signedInHome("fresh@norvino.test", "My vouchers no registered boxes hint")
        assertTrue(ProgramRun.visibleTexts(home).containsAll(listOf("Register a box", "Buy a box")))
        tap(buttons(home).first { "Register a box" in texts(it) })
        val register = ProgramRun.follow(home)
        assertTrue(ProgramRun.describe(register), register is VoucherRegisterActivity)
    }

    @Test
    fun aBookedVoucherShowsTheCmsCrossSellUnderItsUpcomingBooking() {
        // booked@ has a voucher with an upcoming booking (a partner with coordinates); the CMS has a cross-sell story.
        // A "dev" wellness box (the story filters on category) whose partner (Etoile Gourmande, Paris) is within the story's 20 km of the booking's partner.
        ProgramRun.server.state.products["1091"] = mapOf("id" to "1091", "name" to "Paris table nearby", "type" to "dev", "category" to "wellness",
            "price" to mapOf("amount" to 59.9, "currencyCode" to "EUR"), "activities" to listOf("2007"))
        val home = signedInHome("booked@norvino.test", "Le Petit Bistrot")
        // The upcoming booking shows its status as served (a complete order: confirmed).
        assertTrue(ProgramRun.describe(home), ShopRun.waitFor(home, home.getString(app.resources2.StringIds.confirmed_status).uppercase()))
        assertTrue(ProgramRun.describe(home), ShopRun.waitFor(home, "Popular near your booking"))
        assertTrue(ProgramRun.visibleTexts(home).contains("Spa breaks"))
        assertTrue(ProgramRun.describe(home), ShopRun.waitFor(home, "Paris table nearby"))
    }

    /** The CMS may leave out the categories' colours (they are optional): the categories still show. */
    @Test
    fun aCrossSellWithoutCategoryColoursStillShowsItsCategories() {
        ProgramRun.server.state.cmsStories["be/cross-sell"] = mapOf("id" to 9008, "name" to "Cross-sell", "content" to mapOf("component" to "crossSell",
            "components" to listOf(mapOf("component" to "crossSellHorizontalCategories", "titleValue" to "Popular near your booking",
                "categories" to listOf(mapOf("_uid" to "xs-cat-2", "component" to "category", "target" to "productlist", "textValue" to "Wine tours"))),
                mapOf("component" to "crossSellCarousel", "titleValue" to "Top experiences nearby", "radius" to "20"))))
        val home = signedInHome("booked@norvino.test", "Le Petit Bistrot")
        assertTrue(ProgramRun.describe(home), ShopRun.waitFor(home, "Wine tours"))
    }

    @Test
    fun aSpecialBoxVoucherOpensItsSpecialOptions() {
        // The seed's box of a special type, "secret_box" (the remote config lists the special types).
        val home = signedInHome("special@norvino.test", "Secret table")

        tap(buttons(home).first { "Secret table" in texts(it) })
        val special = ProgramRun.follow(home)
        assertTrue(ProgramRun.describe(special), special is BookingActivity && ShopRun.waitFor(special, "50000090"))
        // An active voucher, bookable: no "Inactive" label on its box.
        assertTrue(ProgramRun.visibleTexts(special).contains("30 jun., 2029"))
        assertFalse(ProgramRun.visibleTexts(special).contains("Inactive"))
    }
}

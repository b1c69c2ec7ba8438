package com.norvino.beneficiary.features.buyer.checkout

import account.LoginUseCase
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.norvino.beneficiary.R
import com.norvino.beneficiary.features.buyer.ShopRun
import com.norvino.beneficiary.features.buyer.checkout.confirmation.OrderResultActivity
import com.norvino.beneficiary.features.buyer.product.details.ProductDetailsActivity
import com.norvino.stubserver.str
import com.norvino.stubserver.sub
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import start.ProgramRun

/**
 * "Buy now" on a box's details page, then shipping, payment method (card and
 * Google Pay offered), customer details (an empty form shows its errors), summary, card payment and
 * the order's success screen; the stand-in server keeps the order. A guest (not signed in) gives an
 * email in the customer details, which the order carries.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = start.StartTestApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CheckOutJobTest {

    @After
    fun stop() {
        PaymentsClient.setReadyToPay(false)
        PaymentSheet.nextResult = null
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("magentoIntegrationToggle" to false))
        stopKoin()
    }

    private fun CheckOutActivity.type(field: String, text: String) =
        findViewById<EditText>(resources.getIdentifier("customer_details_${field}_input", "id", packageName))!!.setText(text)

    private val address = mapOf("firstname" to "Anna", "lastname" to "Peeters", "fulladdress" to "Grote Markt 1", "address_number" to "1",
        "postalcode" to "1000", "city" to "Brussel", "phone_number" to "0470123456")

    /** The activity that [activity]'s last action started, opened as the system opens it. */
    private fun opened(activity: android.app.Activity): android.app.Activity {
        val application = shadowOf(RuntimeEnvironment.getApplication())
        repeat(40) { if (application.peekNextStartedActivity() == null) ProgramRun.settle(250) }
        val next = application.nextStartedActivity ?: error(ProgramRun.describe(activity))
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<android.app.Activity>, next).setup().get()
    }

    /** The bottom bar's main button, as the user taps it to go on once the step has enabled it. */
    private fun CheckOutActivity.next(thenSee: String) {
        repeat(40) { if (!binding.bottomBar.bottomBarPriceButton.isEnabled) ProgramRun.settle(250) }
        binding.bottomBar.bottomBarPriceButton.performClick()
        assertTrue(ProgramRun.describe(this), ShopRun.waitFor(this, thenSee))
    }

    /** Once the summary's rows have come in (the step's title shows before them), scrolls its list to the last row. */
    private fun CheckOutActivity.scrollSummaryToEnd() {
        assertTrue(ProgramRun.describe(this), ShopRun.until { findViewById<RecyclerView>(R.id.summary_list)?.adapter != null })
        findViewById<RecyclerView>(R.id.summary_list)!!.apply { scrollToPosition(adapter!!.itemCount - 1) }
    }

    /**
     * "Buy now" on a box's details page, the shipping by email (or the [shipping] method, tapped), then card as the payment
     * method (Google Pay offered).
     */
    private fun buyNowAndPayByCard(shipping: String? = null): CheckOutActivity {
        PaymentsClient.setReadyToPay(true)
        val details = ShopRun.open(ProductDetailsActivity::class.java, bundleOf("ProductDetailsActivity.productId" to "1001"))
        assertTrue(ShopRun.waitFor(details, "Gourmet escape for two"))
        details.binding.bottomBar.bottomBarPriceButton.performClick()

        val checkout = opened(details) as CheckOutActivity
        if (shipping == null) {
            assertTrue(ProgramRun.describe(checkout), ShopRun.waitFor(checkout, "Immediately"))
            assertTrue(ProgramRun.visibleTexts(checkout).contains("Email"))
        } else {
            assertTrue(ProgramRun.describe(checkout), ShopRun.waitFor(checkout, shipping))
            ShopRun.click(checkout, shipping)
        }
        checkout.next(thenSee = "Pay with google pay")
        ShopRun.click(checkout, "Pay with card")
        return checkout
    }

    @Test
    fun buyNowThroughCheckoutToOrderSuccess() {
        ShopRun.chooseLanguage()
        runBlocking { GlobalContext.get().get<LoginUseCase>().login("demo@norvino.test", "Password1!") }
        val checkout = buyNowAndPayByCard()
        checkout.next(thenSee = "demo@norvino.test")
        // Signed in, the account's email is used: no sign-in is offered.
        assertFalse(ProgramRun.visibleTexts(checkout).contains("Sign in"))
        checkout.next(thenSee = "Mandatory field")
        address.forEach { (field, text) -> checkout.type(field, text) }
        checkout.next(thenSee = "Order summary")
        // The summary runs on below the screen: the user scrolls down to its total.
        checkout.scrollSummaryToEnd()
        assertTrue(ProgramRun.describe(checkout), ShopRun.waitFor(checkout, "Total amount"))
        // The promo row's title opens its code field.
        ShopRun.click(checkout, "Add promo code")
        assertTrue(checkout.findViewById<EditText>(R.id.view_summary_promo_code_input)!!.isShown)

        PaymentSheet.nextResult = PaymentSheetResult.Completed
        checkout.binding.bottomBar.bottomBarPriceButton.performClick()
        val result = opened(checkout)
        assertTrue(ProgramRun.describe(result), result is OrderResultActivity && ShopRun.waitFor(result, "Order confirmation"))
        val order = ProgramRun.server.state.orders.values.last { it["lines"] == listOf("1001") }
        assertEquals("C100001", order["customerId"])
        assertEquals("89.90", order["totalAmount"])
    }

    @Test
    fun guestBuysNowWithTheirEmailToOrderSuccess() {
        ShopRun.chooseLanguage()
        val checkout = buyNowAndPayByCard()
        // Not signed in: sign-in is offered, and the guest types an email.
        checkout.next(thenSee = "Sign in")
        (address + ("email" to "guest@example.test")).forEach { (field, text) -> checkout.type(field, text) }
        checkout.next(thenSee = "Order summary")

        PaymentSheet.nextResult = PaymentSheetResult.Completed
        checkout.binding.bottomBar.bottomBarPriceButton.performClick()
        val result = opened(checkout)
        assertTrue(ProgramRun.describe(result), result is OrderResultActivity && ShopRun.waitFor(result, "guest@example.test"))
        val order = ProgramRun.server.state.orders.values.last { it["lines"] == listOf("1001") }
        assertNull(order["customerId"])
        assertEquals("guest@example.test", order.sub("request")?.sub("customer")?.str("email"))
    }

    /** With the cart integration on, a code the cart accepts shows as applied on the summary, with no error on its field. */
    @Test
    fun cartAcceptsAValidPromoCodeOnTheSummary() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf<String, Any>("magentoIntegrationToggle" to true))
        val checkout = buyNowAndPayByCard(shipping = "E-box")
        checkout.next(thenSee = "Sign in")
        (address + ("email" to "guest@example.test")).forEach { (field, text) -> checkout.type(field, text) }
        checkout.next(thenSee = "Order summary")
        checkout.scrollSummaryToEnd()
        ShopRun.click(checkout, "Add promo code")
        val codeField = checkout.findViewById<TextInputLayout>(R.id.view_summary_input_layout)!!
        checkout.findViewById<EditText>(R.id.view_summary_promo_code_input)!!.setText("WELCOME10")
        ShopRun.click(checkout, "Add promo code apply")
        // The cart's 10% off shows in the code's row, which replaces the field: the field showed no error before it went.
        assertTrue(ProgramRun.describe(checkout), ShopRun.waitFor(checkout, "-8,99"))
        assertNotEquals("Add promo code error", codeField.hint.toString())
        // The total to pay takes the discount off.
        assertTrue(ProgramRun.describe(checkout), ShopRun.waitFor(checkout, "80,91"))
    }
}

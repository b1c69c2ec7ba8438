/*
 * Sends one order-confirmed event through the manager to two recording trackers. Both must receive
 * the same data: the order fields from the event, plus the app and user fields that the context
 * injector adds. The repositories are fixed objects, so the user is always logged in, has a token
 * and has an upcoming booking.
 */
package app.analytics3

import analytics3.BookingScreenEvent
import android.app.Application
import app.analytics.AnalyticsScreen
import app.analytics3.AnalyticsEvent.ValueFormatter.OrderType
import app.place.Price2
import app.user.GetAuthTokenUseCase
import app.user.IsUserLoggedInUseCase
import app.user.UserCredentialsLegacy
import app.user.UserLegacy
import app.user.UserRepository
import favorites.repository.BookingFavoritesRepository
import favorites.repository.GetFavoriteStatusUseCase
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.threeten.bp.LocalDate
import testing.languageManagerFor

/** A booking event on its way to the trackers: its own data plus the app and user context. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsEventsManagerTest {

    /**
     * Every read returns the same user, so whichever method the login check uses sees a signed-in
     * user; the value of getToken is expected back as the user id.
     */
    private val user = object : UserRepository {
        override suspend fun saveUser(user: UserLegacy) = Unit
        override fun observeUser() = flowOf(UserLegacy("demo@norvino.test"))
        override suspend fun clearUser() = Unit
        override suspend fun getCredentials(): UserCredentialsLegacy? = null
        override suspend fun getUser() = UserLegacy("demo@norvino.test")
        override suspend fun saveCredentials(credentials: UserCredentialsLegacy) = Unit
        override suspend fun getToken() = "ad-id-1"
    }
    /**
     * The favourite-status pair supplies both upcoming-booking fields: its flag becomes "true" and
     * its string becomes the booking date.
     */
    private val bookings = object : BookingFavoritesRepository {
        override suspend fun hasFavorites() = false
        override fun clear() = Unit
        override suspend fun getFavoriteStatus() = true to "2030-03-01T00:00:00Z"
        override fun updateFlags(isFavoriteFlag: Boolean, isAlternativeDateRequestedFlag: Boolean, selectedDate: LocalDate?) = Unit
        override suspend fun isFavoriteFlagSet() = false
    }

    @Test
    fun anOrderConfirmationReachesEveryTrackerWithTheOrderAndTheAppContext() = runBlocking {
        // One list per tracker, and each tracker writes only to its own, so a tracker that
        // receives nothing, or receives the event twice, fails its own check.
        val received = List(2) { mutableListOf<Map<String, String>>() }
        val trackers = received.map { sink ->
            object : AnalyticsEventHandler {
                override suspend fun sendEvent(event: ActivityDetailsAction) {
                    // toMap copies the data, so what is recorded cannot change after the event has
                    // been sent.
                    sink += (event as AnalyticsEvent).filteredData.toMap()
                }
            }
        }
        // The locale decides the app fields: country BE and language nl, with the language also
        // appearing in upper case inside the page name.
        val inject = InjectGlobalContextDataIntoContextAwareEvent(
            RuntimeEnvironment.getApplication(), languageManagerFor(Locale("nl", "BE")),
            IsUserLoggedInUseCase(user), GetAuthTokenUseCase(user), GetFavoriteStatusUseCase(bookings),
        )

        AnalyticsEventsManager(trackers, inject).sendEvent(
            BookingScreenEvent.OrderConfirmedEvent(orderId = "ORD-1", orderValue = Price2(BigDecimal("89.90"), "EUR"),
                orderType = OrderType.STANDARD, orderPayment = "card", orderCustomerId = "C100001")
        )

        val screen = AnalyticsScreen.BUYER_SHOP_ORDER_CONFIRMED.analyticsDesignation
        // The order value keeps both decimals, and the STANDARD order type is shown as its label.
        val expected = mapOf(
            "order.id" to "ORD-1", "order.value" to "89.90", "order.type" to "Standard Order", "order.payment" to "card",
            "order.customerid" to "C100001", "page.name" to "App:BB:NL:$screen", "app.country" to "BE", "app.language" to "nl",
            "user.user_id" to "ad-id-1", "user.login_status" to "logged_in", "user.upcoming_booking" to "true",
            "user.upcoming_booking_date" to "2030-03-01T00:00:00Z",
        )
        // single requires exactly one event per tracker, and filterKeys drops any further keys the
        // event carries, so only the listed keys must match.
        received.forEach { data -> assertEquals(expected, data.single().filterKeys { it in expected }) }
    }
}

/*
 * Builds the global client with the header interceptor followed by a recording interceptor, then
 * signs in and fetches a page. It records the Authorization header each request went out with. The
 * recorder comes second, so it sees each request after the header interceptor has changed it.
 */
package api.sales

import android.app.Application
import com.norvino.beneficiary.api.model.BeneficiaryAuthenticate
import com.norvino.stubserver.StubServer
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import zj.ApiClient
import zj.ApiClient.BearerTokenStore
import zj.ApiClientBuilder

/** A stored (possibly stale) token must not go with the sign-in call, but goes with the user's calls. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthHeaderInterceptorTest {
    private val server = StubServer()
    /**
     * Read when the instance is created, before build replaces the global client, so restore can
     * put it back for later tests.
     */
    private val previousClient: OkHttpClient = ApiClient.defaultClient
    private val sent = mutableMapOf<String, String?>()

    @After
    fun restore() {
        ApiClient.defaultClient = previousClient
        BearerTokenStore.setToken("")
        server.stop()
    }

    @Test
    fun signInGoesWithoutTheStoredTokenOtherCallsWithIt() {
        val base = server.start()
        val recorder = Interceptor { chain ->
            sent[chain.request().url.encodedPath] = chain.request().header("Authorization")
            chain.proceed(chain.request())
        }
        // The returned client is not kept, because build installs it as the default that the API
        // clients below pick up.
        ApiClientBuilder(isDebuggable = false, tokenList = listOf(AuthHeaderInterceptor(), recorder)).build()
        // Set before sign-in, so a null header on the authenticate call shows a token was present
        // and still withheld.
        BearerTokenStore.setToken("Bearer stale")

        val token = BeneficiaryApi(base).authenticate(BeneficiaryAuthenticate("demo@norvino.test", "Password1!", "norvino", "FR"), null)
        // The store holds the whole header value, scheme included.
        BearerTokenStore.setToken("Bearer ${token.token}")
        BeneficiaryApi2(base).getRegisteredPage("fr", 0, 20)

        assertEquals(null, sent["/v1/beneficiary/authenticate"])
        assertEquals("Bearer ${token.token}", sent["/v1/voucher/register"])
    }
}

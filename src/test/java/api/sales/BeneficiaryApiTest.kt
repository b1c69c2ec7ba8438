/*
 * Runs the API clients against one server that is started for the whole class and shared by every
 * test, so its state carries over between them. The bearer token is cleared after each test, so
 * every test starts signed out.
 */
package api.sales

import api.errors.ApiError
import app.error.toErrorResult
import com.norvino.beneficiary.api.infrastructure.ClientException
import com.norvino.beneficiary.api.model.BeneficiaryAuthenticate
import com.norvino.beneficiary.api.model.VoucherDetailsRegistered
import com.norvino.beneficiary.api.model.VoucherRegister
import com.norvino.stubserver.StubServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.BeforeClass
import org.junit.Test
import zj.ApiClient.BearerTokenStore

/** Sign-in, voucher registration and the user's voucher list through the generated API clients. */
class BeneficiaryApiTest {

    companion object {
        private val server = StubServer()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // start returns the server's base URL; the clients below are created without an
            // address and rely on this property for it.
            System.setProperty("com.norvino.beneficiary.api.baseUrl", server.start())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @After
    fun signOut() = BearerTokenStore.setToken("")

    @Test
    fun signedInUserRegistersAVoucherAndSeesItInTheirList() {
        val token = BeneficiaryApi().authenticate(
            BeneficiaryAuthenticate("demo@norvino.test", "Password1!", "norvino", "FR"), xNonce = null
        )
        assertEquals("C100001", token.customerId)
        // Later calls take the token from this store, so it must be set before registering.
        BearerTokenStore.setToken("Bearer ${token.token}")

        BeneficiaryApi().registerVoucher(VoucherRegister("50000002", "222"), nonce = null)

        val page = BeneficiaryApi2().getRegisteredPage("fr", 0, 20)
        // The count is two because the account already held a voucher before this registration, as
        // the key check below shows.
        assertEquals(2, page.paging.totalCount)
        val registered = page.data.associateBy { it.id }
        assertEquals(setOf("50000001", "50000002"), registered.keys)
        assertEquals(VoucherDetailsRegistered.Status.ACTIVATE, registered.getValue("50000002").status)
        assertEquals("1002", registered.getValue("50000002").product?.id)
        assertEquals(2029, registered.getValue("50000002").expirationDate?.year)
    }

    @Test
    fun wrongPasswordIsAClientErrorMappedToTheServersErrorCode() {
        // A 4xx answer surfaces as a thrown ClientException, not as a returned error response.
        val error = assertThrows(ClientException::class.java) {
            BeneficiaryApi().authenticate(BeneficiaryAuthenticate("demo@norvino.test", "nope", "norvino", "FR"), xNonce = null)
        }
        assertEquals(401, error.statusCode)
        // toErrorResult turns the exception's error body into an ApiError that keeps the server's
        // code and message.
        val shown = error.toErrorResult() as ApiError
        assertEquals("invalid_credentials", shown.code)
        assertEquals("Unknown email or wrong password", shown.message)
    }
}

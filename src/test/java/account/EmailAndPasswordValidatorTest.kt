/*
 * Filters mixed lists through the two validators, so each assertion shows at once which inputs
 * pass, in their original order.
 */
package account

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The email and password checks of the login and register forms. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmailAndPasswordValidatorTest {

    @Test
    fun onlyAWholeEmailAddressPasses() {
        // A missing local part, a missing domain, an inner space, a trailing space and the empty
        // string all fail.
        val values = listOf("demo@norvino.test", "first.last+tag@mail.example.co.uk", "demo@", "@norvino.test", "demo norvino.test",
            "demo@norvino.test ", "")
        assertEquals(listOf("demo@norvino.test", "first.last+tag@mail.example.co.uk"), values.filter(EmailValidator()::isValidEmail))
    }

    @Test
    fun aPasswordNeedsSixCharactersBesidesSurroundingSpaces() {
        // Once the surrounding spaces are removed, the padded value has five characters, one short
        // of six, so it fails just like the bare five-letter one.
        val values = listOf("abcdef", "Password1!", "abcde", "  abcde  ", "")
        assertEquals(listOf("abcdef", "Password1!"), values.filter(PasswordValidator()::isValidPassword))
    }
}

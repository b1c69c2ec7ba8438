/*
 * Exposes the icon and preview composables for the contacts-and-location section as lambda values
 * held on a singleton. Each val delegates to a private object whose composable invoke operator
 * does the drawing. Because the lambdas are created once, when the object initializes, callers
 * reuse one instance rather than building a new one per call. The preview feeds
 * ActivityDetailsContactsAndLocation fixed sample data and callback objects that do nothing.
 */
package activitydetails

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.contact.items.ContactItem
import app.contact.items.ContactItem.Email
import app.contact.items.ContactItem.Phone
import app.contact.items.ContactItem.Website
import kotlinx.collections.immutable.persistentListOf
import app.place.Coordinates2
import app.resources2.DrawableIds

// Shared composable lambdas for the contacts and location section of the activity details.
object ContactsAndLocationSingletons {
    /**
     * Draws the pin-and-house icon each time it is invoked.
     */
    val iconLambda: @Composable () -> Unit = {
        ContactsIconComposable()
    }

    val previewLambda: @Composable () -> Unit = {
        ContactsPreviewComposable()
    }

    private object ContactsIconComposable {
        @Composable
        operator fun invoke() {
            // A null contentDescription gives the icon no spoken label, and Color.Unspecified
            // keeps the drawable's own colors.
            Icon(
                painter = painterResource(DrawableIds.ic_pin_location_house_png),
                contentDescription = null,
                tint = Color.Unspecified
            )
        }
    }

    private object ContactsPreviewComposable {

        /**
         * Accepts any ContactItem and ignores it, so tapping a contact in the preview has no
         * effect.
         */
        private object ContactClickHandler : Function1<ContactItem, Unit> {
            override fun invoke(p1: ContactItem) {}
        }

        /**
         * Passed as the map click handler and does nothing when invoked.
         */
        private object ContactNoOpAction : Function0<Unit> {
            override fun invoke() {}
        }

        /**
         * The flags set the section as available and bookable, with noNeedToBook and emailOnly
         * off, and the list holds one Phone, one Email and one Website.
         */
        @Composable
        operator fun invoke() {
            // Coordinates are 0.0, 0.0 and the sample contacts are fixed, so the section renders
            // without real data.
            ActivityDetailsContactsAndLocation(
                isAvailable = true,
                noNeedToBook = false,
                emailOnly = false,
                contacts = persistentListOf(
                Phone("555010199"),
                Email("sampleuser@mail.example"),
                Website("www.sampleuser.example")
                 ),
                canBook = true,
                address = "Sample User Hello World Street",
                coordinates = Coordinates2(latitude = 0.0, longitude = 0.0),
                onContactTextClicked = ContactClickHandler,
                onMapClicked = ContactNoOpAction
            )
        }
    }
}

/*
 * Renders one section of an activity's details screen: a booking prompt, contact links, a
 * no-need-to-book note, the address, and a static map preview when coordinates are known. The
 * flags decide which of these appear. Availability gates the contacts and the booking texts.
 * noNeedToBook hides the contacts unless emailOnly keeps the email entries. Taps on a contact's
 * text, the map or its marker are passed to the caller's callbacks. Apart from the remembered map
 * view, nothing here holds state.
 */
package activitydetails

import androidx.compose.foundation.background
import theme.AppTypography
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.MarkerOptions
import app.contact.items.ContactItem
import kotlinx.collections.immutable.ImmutableList
import app.place.Coordinates2 as Coordinates
import modifiers.noRippleClickable
import resources.R
import app.graphics.ThemeColors
import theme.Typography

/**
 * The address row and the getting-there heading are always shown. A null contacts list hides the
 * contact block entirely. Null coordinates, or a null latitude or longitude, skip the map card.
 */
@Composable
internal fun ActivityDetailsContactsAndLocation(
    isAvailable: Boolean,
    noNeedToBook: Boolean,
    emailOnly: Boolean,
    contacts: ImmutableList<ContactItem>?,
    canBook: Boolean,
    address: String,
    coordinates: Coordinates?,
    onContactTextClicked: (ContactItem) -> Unit,
    onMapClicked: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeColors.background)
            .padding(16.dp)
    ) {
        // The heading needs all three conditions: the activity is bookable, it is available, and
        // booking is actually required.
        if (canBook && isAvailable && !noNeedToBook) {
            Text(
                text = stringResource(R.string.please_contact_to_book_title),
                style = AppTypography.titlesHeadings,
                modifier = Modifier.padding(top = 8.dp)
            )
        }
        // contact details
        if (contacts != null && isAvailable) {
            Column(
                modifier = Modifier.padding(top = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Branch order matters because the email-only case must be tested before plain
                // noNeedToBook. For example, emailOnly=true with noNeedToBook=true keeps only
                // ContactItem.Email entries. noNeedToBook=true alone gives an empty list.
                // emailOnly=true with noNeedToBook=false falls through and shows every contact.
                val organisers: List<ContactItem> = when {
                    emailOnly && noNeedToBook -> {
                        contacts.filterIsInstance<ContactItem.Email>()
                    }

                    noNeedToBook -> {
                        emptyList()
                    }

                    else -> {
                        contacts
                    }
                }
                // Only the text is clickable, not the icon. A tap sends that same contact item to
                // onContactTextClicked.
                organisers.forEach { contact ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Unspecified tint keeps the drawable's own colours, so each contact type
                        // can carry its own coloured icon.
                        Icon(
                            painter = painterResource(contact.icon),
                            contentDescription = null,
                            tint = Color.Unspecified
                        )
                        Text(
                            modifier = Modifier
                                .padding(start = 8.dp)
                                .noRippleClickable { onContactTextClicked(contact) },
                            text = contact.value,
                            style = Typography.body2.copy(color = ThemeColors.textLink),
                            textDecoration = TextDecoration.Underline
                        )
                    }
                }
            }
        }
        // Worked cases: available and noNeedToBook gives 8dp; available and booking needed gives
        // 16dp; not available gives 8dp. The same value spaces both the note below and the
        // getting-there heading.
        val topPadding =
            if (isAvailable && noNeedToBook) 8.dp else if (isAvailable) 16.dp else 8.dp
        // Shown under the same conditions that empty or filter the contact list, so it explains
        // why contacts may be missing.
        if (noNeedToBook && isAvailable) {
            Text(
                text = stringResource(R.string.no_need_to_book),
                style = Typography.body2Bold,
                modifier = Modifier.padding(top = topPadding)
            )
        }
        // location details
        Text(
            text = stringResource(R.string.activity_details_getting_there),
            style = Typography.body2Bold,
            modifier = Modifier.padding(top = topPadding)
        )

        // The address text is shown as given, even when it is empty.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_pin_location_outline_white),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = ThemeColors.iconDefault
            )
            Text(
                text = address,
                style = Typography.body1,
                modifier = Modifier.padding(start = 8.dp)
            )
        }

        // The map is drawn only when both values are non-null, and the smart cast lets them build
        // the LatLng below.
        val lat = coordinates?.latitude
        val long = coordinates?.longitude
        if (lat != null && long != null) {
            ElevatedCard(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .height(150.dp),
                shape = MaterialTheme.shapes.large,
                colors = CardDefaults.elevatedCardColors(containerColor = ThemeColors.surface)
            ) {
                // The map view is remembered, so later changes to the coordinates do not move the
                // camera; only the marker follows the new position. Zoom 8 gives a regional view.
                // Static preview: a lite-mode map with every control and gesture disabled.
                val context = LocalContext.current
                // The view is created once per composition with no saved state passed to onCreate.
                // The camera options are applied only at this point, so they capture whatever
                // coordinates exist on first composition.
                val mapView = remember {
                    MapView(
                        context,
                        GoogleMapOptions()
                            .liteMode(true)
                            .mapToolbarEnabled(false)
                            .compassEnabled(false)
                            .rotateGesturesEnabled(false)
                            .scrollGesturesEnabled(false)
                            .tiltGesturesEnabled(false)
                            .zoomControlsEnabled(false)
                            .zoomGesturesEnabled(false)
                            .camera(CameraPosition.fromLatLngZoom(LatLng(lat, long), 8f))
                    ).apply { onCreate(null) }
                }
                // The factory returns the remembered instance, so AndroidView never builds a
                // second MapView. The update block runs again on recomposition, which fetches the
                // map again and reapplies marker and listeners.
                AndroidView(
                    factory = { mapView },
                    modifier = Modifier.fillMaxSize(),
                ) { view ->
                    view.getMapAsync { googleMap ->
                        googleMap.uiSettings.isMyLocationButtonEnabled = false
                        googleMap.uiSettings.isIndoorLevelPickerEnabled = false
                        // Clearing first keeps exactly one marker on the map even though the
                        // update block repeats on each recomposition.
                        googleMap.clear()
                        googleMap.addMarker(MarkerOptions().position(LatLng(lat, long)))
                        // Listeners are replaced on every update, so they always call the latest
                        // onMapClicked passed in.
                        googleMap.setOnMapClickListener { onMapClicked() }
                        // Returning true consumes the marker click, which stops the map's default
                        // marker handling. Marker taps therefore behave exactly like map taps.
                        googleMap.setOnMarkerClickListener {
                            onMapClicked()
                            true
                        }
                    }
                }
            }
        }
    }
}

/*
 * Renders a titled list of contacts on the primary background, one row per ContactItem. Each row
 * shows the item's icon and its value as an underlined link. Tapping the link text passes that
 * row's item back through onContactClicked, so the caller decides what each contact does. With an
 * empty list only the title is shown.
 */
package app.upcoming.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.contact.items.ContactItem
import modifiers.appClickable
import kotlinx.collections.immutable.ImmutableList
import resources.R
import theme.Colors
import theme.Typography

@Composable
internal fun UpcomingActivityDetailsContacts(
    otherContacts: ImmutableList<ContactItem>,
    onContactClicked: (ContactItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // spacedBy puts 8dp between children, and the title adds its own 8dp bottom padding, so the
    // gap under the title is 16dp; the column has no bottom padding.
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = modifier
            .fillMaxWidth()
            .background(color = Colors.primaryBackground)
            .padding(top = 16.dp)
            .padding(horizontal = 16.dp)
    ) {
        Text(
            text = stringResource(R.string.contact_details_title),
            modifier = Modifier.padding(bottom = 8.dp),
            style = Typography.sectionTitles
        )
        // Rows follow the list order, and each lambda captures its own contact, so a tap reports
        // the item of the row that was tapped.
        otherContacts.forEach { contact ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Color.Unspecified draws the icon in the drawable's own colours; a null
                // description leaves the row's text as the readable label.
                Icon(
                    painter = painterResource(contact.icon),
                    contentDescription = null,
                    tint = Color.Unspecified
                )
                // Only the text is clickable, not the icon or the rest of the row; the style is
                // copied so the link colour replaces the typography's default colour.
                Text(
                    text = contact.value,
                    textDecoration = TextDecoration.Underline,
                    style = Typography.buttonAndLinks.copy(
                        color = Colors.primary500
                    ),
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .appClickable { onContactClicked(contact) }
                )
            }
        }
    }
}

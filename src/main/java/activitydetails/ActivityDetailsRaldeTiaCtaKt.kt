/*
 * Builds the contact call-to-action bar for activity details. The preference value decides which
 * of up to two buttons appear, what their labels say, and which contact each button sends back.
 * The when block fills six local variables for a primary slot and a secondary slot, and the layout
 * below then reads them, so every recomposition derives everything from the arguments. Only
 * PhoneAndEmail fills the secondary slot, while None leaves both slots hidden and the row under
 * the divider empty.
 */
package activitydetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.composables.PrimaryButton
import app.compose.composables.PrimaryOutlineButton
import app.resources2.StringIds
import app.contact.items.ContactItem
import kotlinx.collections.immutable.ImmutableList
import app.booking.details.model.ContactPreference as CtaType
import modifiers.spacerModifier

@Composable
public fun ActivityDetailsRaldeTiaCta(
  ctaType: CtaType,
  contacts: ImmutableList<ContactItem>,
  onButtonClicked: (ContactItem) -> Unit
) {
  // These defaults stand for a hidden slot, and a branch overwrites them only for the slots its
  // preference uses.
  var primaryCtaTypeButtonText = ""
  var primaryCtaTypeButtonVisibility = false
  var primaryCtaTypeContact: ContactItem? = null

  var secondaryCtaTypeButtonText = ""
  var secondaryCtaTypeButtonVisibility = false
  var secondaryCtaTypeContact: ContactItem? = null

  when (ctaType) {
    is CtaType.Phone -> {
      primaryCtaTypeButtonText = stringResource(StringIds.cta_toolbar_phone)
      primaryCtaTypeButtonVisibility = ctaType.enabled
      // find returns the first Phone entry in list order, or null if there is none, and the button
      // still shows because visibility follows only the enabled flag.
      primaryCtaTypeContact = contacts.find { it is ContactItem.Phone }
    }
    is CtaType.Email -> {
      primaryCtaTypeButtonText = stringResource(StringIds.cta_toolbar_email)
      primaryCtaTypeButtonVisibility = ctaType.enabled
      primaryCtaTypeContact = contacts.find { it is ContactItem.Email }
    }
    is CtaType.Website -> {
      primaryCtaTypeButtonText = stringResource(StringIds.cta_toolbar_website)
      primaryCtaTypeButtonVisibility = ctaType.enabled
      primaryCtaTypeContact = contacts.find { it is ContactItem.Website }
    }
    is CtaType.PhoneAndEmail -> {
      primaryCtaTypeButtonText = stringResource(StringIds.cta_toolbar_phone)
      primaryCtaTypeButtonVisibility = ctaType.enabled
      primaryCtaTypeContact = contacts.find { it is ContactItem.Phone }

      secondaryCtaTypeButtonText = stringResource(StringIds.cta_toolbar_email)
      // Both buttons read the same enabled flag, so they appear or hide together.
      secondaryCtaTypeButtonVisibility = ctaType.enabled
      secondaryCtaTypeContact = contacts.find { it is ContactItem.Email }
    }
    // No preferred contact: both buttons stay hidden.
    CtaType.None -> Unit
  }

  Column {
    Spacer(
      modifier = spacerModifier(Modifier
        .height(3.dp)
        .fillMaxWidth())
      )

    Divider()
    Row(
      modifier = Modifier.fillMaxWidth()
        .padding(16.dp),
      horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
      // The secondary button is placed first, so in a left-to-right layout the email outline
      // button sits to the left of the phone button.
      if (secondaryCtaTypeButtonVisibility) {
        // Each shown button has weight 1f, so two buttons split the row width equally and one
        // button alone fills the row inside its 16dp padding.
        PrimaryOutlineButton(
          text = secondaryCtaTypeButtonText,
          modifier = Modifier.weight(1f),
          onClick = {
            secondaryCtaTypeContact?.let {
              // When no matching contact was found the click is ignored, so onButtonClicked never
              // receives null.
              onButtonClicked(it)
            }
          }
        )
      }
      if (primaryCtaTypeButtonVisibility) {
        PrimaryButton(
          modifier = Modifier.weight(1f),
          text = primaryCtaTypeButtonText,
          onClick = {
            primaryCtaTypeContact?.let {
              onButtonClicked(it)
            }
          }
        )
      }
    }
  }
}

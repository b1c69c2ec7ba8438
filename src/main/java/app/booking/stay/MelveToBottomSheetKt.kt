/*
 * Shows a modal bottom sheet whose visibility is owned by the caller through showSheet, with an
 * icon, a title, body text, a primary action and a secondary dismiss button. The sheet never
 * closes itself. Swiping it away, tapping outside it and pressing the secondary button all call
 * onSheetDismissed, so the caller must set showSheet to false in response. The primary button only
 * reports the click through onShowMelveToButtonClicked.
 */
package app.booking.stay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.composables.PrimaryButton
import app.compose.composables.PrimaryTextButton
import app.resources2.R
import app.util.replaceKeyValue
import theme.Colors
import theme.Typography

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MelveToBottomSheet(
    showSheet: Boolean,
    onSheetDismissed: () -> Unit,
    onShowMelveToButtonClicked: () -> Unit
) {
    // Skipping the partially expanded state means show() opens the sheet straight to full height,
    // with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Keyed on showSheet, so the effect restarts and animates the sheet state on every change of
    // the flag.
    LaunchedEffect(key1 = showSheet) {
        if (showSheet) {
            sheetState.show()
        } else {
            sheetState.hide()
        }
    }

    // The sheet is only composed while showSheet is true, and onDismissRequest just forwards to
    // the caller.
    if (showSheet) {
        // The height is fixed at 450dp whatever the content needs.
        ModalBottomSheet(
            onDismissRequest = onSheetDismissed,
            modifier = Modifier
                .fillMaxWidth()
                .height(450.dp),
            sheetState = sheetState,
            shape = MaterialTheme.shapes.large,
            contentWindowInsets = { WindowInsets.navigationBars }
        ) {
            MelveToBottomSheetContent(
                onShowMelveToButtonClicked = onShowMelveToButtonClicked,
                onSheetDismissed = onSheetDismissed
            )
        }
    }
}

@Composable
private fun MelveToBottomSheetContent(
    onShowMelveToButtonClicked: () -> Unit,
    onSheetDismissed: () -> Unit
) {
    // The background is applied before the padding, so the colour fills the full width, including
    // the 16dp side margins.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.primaryBackground)
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        // The drawable keeps its own colours, so no tint is applied
        Icon(
            painter = painterResource(R.drawable.ic_purple_extra_nights),
            contentDescription = null,
            modifier = Modifier
                .size(65.dp),
            tint = Color.Unspecified
        )
        Spacer(modifier = Modifier.height(24.dp))
        // replaceKeyValue fills the "brand" key in the title string before it is shown.
        Text(
            text = stringResource(R.string.optimise_extra_nights_banner_title)
                .replaceKeyValue("brand", "Staylane"),
            style = Typography.sectionTitles.copy(textAlign = TextAlign.Center)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.optimise_extra_nights_banner_text),
            style = Typography.body1.copy(textAlign = TextAlign.Center)
        )

        Spacer(modifier = Modifier.height(16.dp))
        // This button does not close the sheet. The caller decides what happens after the click.
        PrimaryButton(
            text = stringResource(id = R.string.optimise_extra_nights_banner_cta_btn),
            modifier = Modifier.fillMaxWidth(),
            onClick = onShowMelveToButtonClicked
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Reusing onSheetDismissed makes this button behave the same as swiping the sheet away.
        PrimaryTextButton(
            text = stringResource(id = R.string.optimise_extra_nights_banner_secondary_btn),
            onClick = onSheetDismissed
        )
        // Together with the column's 16dp bottom padding, this leaves 24dp below the text button.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/*
 * Renders a centred prompt made of an icon, a hint string and a button label, and passes the
 * button's click on to the caller's onRegisterVoucherClicked.
 */
package vouchers.list.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.composables.promptSimple
import app.resources2.DrawableIds
import app.resources2.StringIds

@Composable
fun EmptyList(
    onRegisterVoucherClicked: () -> Unit
) {

    // The Box has no size modifier, so it wraps the prompt, and the centre alignment only shows
    // when the parent forces the Box to be larger than its content.
    Box(
       modifier = Modifier,
        contentAlignment = Alignment.Center
    ) {
        promptSimple(
            icon = DrawableIds.ic_onboarding_register,
            message = stringResource(id = StringIds.my_vouchers_no_registered_boxes_hint),
            buttonText = stringResource(id = StringIds.empty_data_cta),
            onButtonClick = onRegisterVoucherClicked
            )
    }
}

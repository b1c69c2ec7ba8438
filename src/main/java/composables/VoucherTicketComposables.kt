/*
 * Renders a voucher ticket as a card that flips between a front and a back face.
 * VoucherTicketContent creates one switchable value with rememberSwitchable and hands it to
 * FlipBox, and the front face's show-back callback and the back face's back callback both toggle
 * that same value, so either face can turn the card. Fields of VoucherTicketState flow one way
 * into the faces, while close and share events go straight to the caller's lambdas.
 * VoucherTicketCodes shows the voucher code and the confirmation code side by side in a tinted,
 * rounded box.
 */
package composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.composables.FlipBox
import flip.rememberSwitchable
import app.resources2.StringIds
import theme.Colors
import theme.Typography
import app.util.replaceKeyValue
import voucher.state.VoucherTicketState

/**
 * Both strings are shown exactly as passed, with no handling for empty values, and each column
 * takes weight 1f, so the two halves always split the row width equally whatever the text lengths.
 */
@Composable
fun VoucherTicketCodes(
    code: String,
    confirmationCode: String,
) {

    // The modifier order matters: the 12dp top padding comes before background and so stays
    // uncoloured spacing, while the 16dp padding after background becomes inner space inside the
    // tinted box.
    Row(
        modifier = Modifier
            .padding(top = 12.dp)
            .fillMaxWidth()
            .background(Colors.primary50, RoundedCornerShape(4.dp))
            .padding(16.dp)
    ) {

        Column(
            modifier = Modifier
                .weight(1f)
        ) {

            // The label goes through replaceKeyValue with the key "brand" before uppercase(), so
            // the inserted value is uppercased along with the rest of the label.
            Text(
                text = stringResource(StringIds.voucher_n)
                    .replaceKeyValue("brand", "Exemplo")
                    .uppercase(),
                style = Typography.body2.copy(Colors.icons)
            )

            Text(
                text = code,
                modifier = Modifier
                    .padding(top = 4.dp),
                style = Typography.body1
            )

        }

        Column(
            modifier = Modifier
                .weight(1f)
        ) {

            Text(
                text = stringResource(StringIds.box_pass_confirmation_label_text).uppercase(),
                style = Typography.body2.copy(Colors.icons)
            )

            Text(
                text = confirmationCode,
                modifier = Modifier
                    .padding(top = 4.dp),
                style = Typography.body1
            )

        }

    }

}

@Composable
fun VoucherTicketContent(
    state: VoucherTicketState,
    onCloseTicket: () -> Unit,
    onShareButtonClicked: () -> Unit,
) {

    // This single value drives which face FlipBox shows, and every flip on either face goes
    // through toggle() on it.
    val showContent = rememberSwitchable()

    // Background is drawn before the padding, so black also fills the 8dp margins, while the clip
    // comes last and rounds only the top corners of the padded inner area.
    Box(
        modifier = Modifier
            .background(Color.Black)
            .padding(horizontal = 8.dp)
            .padding(top = 8.dp)
            .fillMaxSize()
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
    ) {

        // The timing and rotation numbers are passed to FlipBox unchanged, and each face lambda
        // receives a modifier from FlipBox that it hands on to its root composable.
        FlipBox(
            showContent = showContent,
            animationSpeed = 400,
            animationDelay = 200,
            outAnimationDelay = 100,
            targetRotation = 0.6f,
            front = { modifier ->
                VoucherTicketFrontContent(
                    isLoading = state.isLoading,
                    code = state.code,
                    confirmationCode = state.confirmationCode,
                    title = state.title,
                    showExpiresOn = state.expirationDate,
                    passengerCounts = state.numberOfPeople,
                    isExpired = state.isRedeemed,
                    isPending = state.isInactive,
                    isCancelled = state.isUpcoming,
                    isSaved = state.showBarCode,
                    isFromExpiredList = state.isInShareMode,
                    onShowBackClicked = { showContent.toggle() },
                    onShareButtonClicked = onShareButtonClicked,
                    onCloseTicket = onCloseTicket,
                    modifier = modifier
                )
            },
            back = { modifier ->
                VoucherTicketBackContent(
                    code = state.code,
                    confirmationCode = state.confirmationCode,
                    modifier = modifier,
                    onBackClicked = { showContent.toggle() }
                )
            }
        )

    }

}

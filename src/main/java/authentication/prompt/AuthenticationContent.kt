/*
 * Shows the signed-out state of the vouchers page: a centered title bar over a prompt with an
 * icon, hint text and a log-in button, followed by a tappable sign-up link.
 */
package authentication.prompt

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.norvino.beneficiary.core.utils.AnnotatedClickableText
import app.compose.composables.CenteredTitleTopAppBar
import app.compose.composables.MainContentContainer
import app.compose.composables.promptSimple
import app.resources2.DrawableIds
import app.resources2.StringIds

/**
 * Holds no state and passes both actions straight through, login to the prompt's button and signup
 * to the annotated text's link, so the caller owns navigation.
 */
@Composable
fun AuthenticationPrompt(onLoginClicked: () -> Unit, onSignupClicked: () -> Unit) = MainContentContainer(
    topBar = { CenteredTitleTopAppBar(StringIds.my_vouchers_page_title) },
    content = {
        promptSimple(
            Modifier.padding(horizontal = 7.dp, vertical = 4.dp),
            DrawableIds.ic_authentication_icon,
            message = stringResource(StringIds.my_vouchers_unauthenticated_hint),
            buttonText = stringResource(StringIds.onboarding_log_in),
            onButtonClick = onLoginClicked
        )
        AnnotatedClickableText(
            linkTextResId = StringIds.signup_link,
            textResId = StringIds.unauthenticated_question,
            onClicked = onSignupClicked
        )
    }
)

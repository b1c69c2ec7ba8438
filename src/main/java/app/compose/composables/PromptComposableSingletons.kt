/*
 * Holds ready-made composable lambdas that show prompts, notices and an icon with fixed sample
 * content. Each lambda passes string resources, a drawable id and no-op click handlers to shared
 * prompt builders. The Surface variants wrap one of these lambdas by passing it as the Surface
 * content. Lambdas refer to each other only inside their bodies, so the referenced property is
 * read when the lambda runs, and declaration order inside the object does not matter.
 */
package app.compose.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import app.resources2.StringIds
import theme.Typography
import com.norvino.beneficiary.core.utils.buildStyledText

object PromptComposableSingletons {

    /**
     * Color.Unspecified tells the Material3 Icon to apply no tint, so the drawable keeps its own
     * colors at a fixed 48 dp.
     */
    val NoSearchResultsIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.ic_warning_triangle_rounded),
            contentDescription = "No search results",
            modifier = Modifier.size(48.dp),
            tint = Color.Unspecified
        )
    }

    /**
     * The OK button's handler is empty, so tapping it changes nothing.
     */
    val BookingPendingPrompt: @Composable () -> Unit = {
        promptSimple(
            icon = DrawableIds.ic_onboarding_register,
            message = stringResource(StringIds.booking_pending_message),
            buttonText = stringResource(StringIds.ok),
            onButtonClick = {}
        )
    }

    /**
     * Passing the lambda itself, not calling it, lets Surface compose it as its content.
     */
    val BookingPendingSurface: @Composable () -> Unit = {
        Surface(content = BookingPendingPrompt)
    }

    /**
     * Uses the same message and button as BookingPendingPrompt and adds the vouchers page title.
     */
    val MyVouchersPrompt: @Composable () -> Unit = {
        promptSimple(
            icon = DrawableIds.ic_onboarding_register,
            title = stringResource(StringIds.my_vouchers_page_title),
            message = stringResource(
                StringIds.booking_pending_message
            ),
            buttonText = stringResource(StringIds.ok),
            onButtonClick = {}
        )
    }

    val MyVouchersSurface: @Composable () -> Unit = {
        Surface(content = MyVouchersPrompt)
    }

    /**
     * The style map keys are literal phrases matched against the resolved booking_pending_message,
     * so emphasis depends on that text containing them exactly.
     */
    val VouchersPromptWithSpans: @Composable () -> Unit = {
        promptSimpleAnnotated(
            icon = DrawableIds.ic_onboarding_register,
            title = stringResource(StringIds.my_vouchers_page_title),
            message = buildStyledText(
                string = stringResource(StringIds.booking_pending_message),
                styles = mapOf(
                    "24 hours" to Typography.body1Bold,
                    "confirming or declining your reservation" to Typography.body1Bold,
                )
            ),
            buttonText = stringResource(StringIds.ok),
            onButtonClick = {}
        )
    }

    val VouchersSurface: @Composable () -> Unit = {
        Surface(content = VouchersPromptWithSpans)
    }

    /**
     * The placeholder is swapped for "Paris" before styling, and the same literal is the style
     * key. Changing one without the other drops the bold span.
     */
    val NoResultsMessageWithTitle: @Composable () -> Unit = {
        promptNoticeAnnotated(
            title = stringResource(StringIds.predictive_search_no_results_title),
            message = buildStyledText(
                string = stringResource(StringIds.predictive_search_no_results_desc)
                    .replace("{searchCriteria}", "Paris"),
                styles = mapOf(
                    "Paris" to Typography.body1Bold
                )
            )
        )
    }

    val NoResultsSurface: @Composable () -> Unit = {
        Surface(content = NoResultsMessageWithTitle)
    }

    /**
     * Shows NoResultsMessage, which is declared further down. That is fine here because the
     * property is only read when this lambda runs.
     */
    val ActionSurface: @Composable () -> Unit = {
        Surface(content = NoResultsMessage)
    }

    /**
     * A full-width button used below as the action slot of a notice.
     */
    val HelloWorldText: @Composable () -> Unit = {
        PrimaryButton(
            text = "Hello World",
            modifier = Modifier.fillMaxWidth(),
            onClick = {}
        )
    }

    /**
     * Same text as NoResultsMessageWithTitle, plus HelloWorldText as the action.
     */
    val NoResultsMessage: @Composable () -> Unit = {
        promptNoticeAnnotated(
            title = stringResource(StringIds.predictive_search_no_results_title),
            message = buildStyledText(
                string = stringResource(StringIds.predictive_search_no_results_desc)
                    .replace("{searchCriteria}", "Paris"),
                styles = mapOf(
                    "Paris" to Typography.body1Bold
                )
            ),
            action = HelloWorldText
        )
    }
}

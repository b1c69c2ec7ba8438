/*
 * Six composable lambdas, each built once as a property of this singleton object, render the
 * payment web view's title, its back-arrow icon, and the title and message text of the
 * incomplete-payment and timeout error dialogs. Each lambda looks up its string or drawable
 * resource when composed and applies a fixed theme style or tint, so callers can pass these values
 * as slots without building new lambdas.
 */
package app.payments.webview

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources2.DrawableIds
import app.resources2.StringIds
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import theme.Colors
import theme.Typography

internal object ComposableSingletons {
    val titleLambda = @Composable {
        Text(
            text = stringResource(StringIds.ogone_webview_title),
            style = Typography.subtitle
        )
    }

    /**
     * The content description is null, which marks the icon as decorative to accessibility
     * services.
     */
    val backIconLambda = @Composable {
        Icon(
            painter = painterResource(DrawableIds.ic_arrow_left), null,
            tint = Colors.primary500
        )
    }

    val incompleteErrorTitleLambda = @Composable {
        Text(
            text = stringResource(StringIds.payment_incomplete_error_title),
            style = Typography.body1Bold
        )
    }

    val incompleteErrorDialogLambda = @Composable {
        Text(
            text = stringResource(StringIds.payment_incomplete_error_dialog),
            style = Typography.body1
        )
    }

    val timeoutErrorDialogTitleLambda = @Composable {
        Text(
            text = stringResource(StringIds.ogone_time_out_error_dialog_title),
            style = Typography.body1Bold
        )
    }

    val timeoutErrorDialogLambda = @Composable {
        Text(
            text = stringResource(StringIds.ogone_time_out_error_dialog),
            style = Typography.body1
        )
    }
}

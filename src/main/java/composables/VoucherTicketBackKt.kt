/*
 * Renders the back side of a voucher ticket as a single composable screen: a scrolling column of
 * partner-info headings and answers above a shadowed bottom bar holding a back button. The caller
 * supplies the two ticket codes and the back callback, and the screen keeps no state of its own
 * beyond the scroll position. Text comes from string resources, and some strings have their
 * "brand" placeholder filled before display.
 */
package composables

import androidx.compose.foundation.background
import theme.AppColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.composables.PrimaryTextButtonWithIcon
import app.util.replaceKeyValue
import app.util.replaceKeyValues
import resources.R
import theme.Colors
import theme.Typography

/**
 * The code and confirmationCode values are used only once, when they are passed to
 * VoucherTicketCodes. The caller-supplied modifier is applied only to the outer Column, ahead of
 * its own background and size.
 */
@Composable
internal fun VoucherTicketBackContent(
    code: String,
    confirmationCode: String,
    modifier: Modifier = Modifier,
    onBackClicked: () -> Unit,
) {
    // The outer Column stacks the scrolling content above the button bar and paints the full
    // screen with the primary background.
    Column(
        modifier = modifier
            .background(Colors.primaryBackground)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top
    ) {
        // weight(1f) lets this Column take only the height left after the bottom Surface is
        // measured. Because of this, scrolling stays inside this area and the back bar stays on
        // screen; without it, long text could take the whole height. rememberScrollState keeps the
        // scroll offset across recompositions.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(
                    state = rememberScrollState()
                ),
        ) {
            // Headings use h6 with 24dp top padding, while the title uses 54dp. Answers use body1
            // with 16dp, so a new question and answer pair should follow the same pattern to keep
            // the spacing even.
            Text(
                modifier = Modifier
                    .padding(top = 54.dp),
                text = stringResource(R.string.box_pass_partner_info_title),
                style = Typography.h6.copy(
                    color = Colors.body
                )
            )

            // The intro uses replaceKeyValues with a pair while the answers use replaceKeyValue with
            // separate key and value arguments; both fill the same "brand" placeholder with
            // "Sampleo", so a string resource that gains or loses that placeholder must be matched
            // here.
            Text(
                modifier = Modifier
                    .padding(top = 16.dp),
                text = stringResource(R.string.box_pass_partner_info_intro).replaceKeyValues("brand" to "Sampleo"),
                style = Typography.body1.copy(
                    color = Colors.body
                )
            )

            // 1st question
            Text(
                modifier = Modifier
                    .padding(top = 24.dp),
                text = stringResource(R.string.box_pass_partner_info_question1),
                style = Typography.h6.copy(
                    color = Colors.body
                )
            )

            // The first answer is split into two strings, 1a and 1b, so that the ticket codes can
            // sit between them.
            Text(
                modifier = Modifier
                    .padding(top = 16.dp),
                text = stringResource(R.string.box_pass_partner_info_answer1a).replaceKeyValue("brand", "Sampleo"),
                style = Typography.body1.copy(
                    color = Colors.body
                )
            )
            // Both values are passed unchanged, and this call is the only place in the screen that
            // shows them.
            VoucherTicketCodes(code = code, confirmationCode = confirmationCode)

            // This second part of the first answer fills the same "brand" placeholder as part 1a.
            Text(
                modifier = Modifier
                    .padding(top = 16.dp),
                text = stringResource(R.string.box_pass_partner_info_answer1b).replaceKeyValue("brand", "Sampleo"),
                style = Typography.body1.copy(
                    color = Colors.body
                )
            )

            // 2nd question
            Text(
                modifier = Modifier
                    .padding(top = 24.dp),
                text = stringResource(R.string.box_pass_partner_info_question2),
                style = Typography.h6.copy(
                    color = Colors.body
                )
            )

            // This answer is shown as it comes from resources, with no placeholder replacement,
            // unlike answers 1a, 1b and 3.
            Text(
                modifier = Modifier
                    .padding(top = 16.dp),
                text = stringResource(R.string.box_pass_partner_info_answer2),
                style = Typography.body1.copy(
                    color = Colors.body
                )
            )

            // 3rd question
            Text(
                modifier = Modifier
                    .padding(top = 24.dp),
                text = stringResource(R.string.box_pass_partner_info_question3),
                style = Typography.h6.copy(
                    color = Colors.body
                )
            )

            // This answer gets the same "brand" replacement as the intro and the first answer.
            Text(
                modifier = Modifier
                    .padding(top = 16.dp),
                text = stringResource(R.string.box_pass_partner_info_answer3).replaceKeyValue("brand", "Sampleo"),
                style = Typography.body1.copy(
                    color = Colors.body
                )
            )

            // 4th question
            Text(
                modifier = Modifier
                    .padding(top = 24.dp),
                text = stringResource(R.string.box_pass_partner_info_question4),
                style = Typography.h6.copy(
                    color = Colors.body
                )
            )

            // Like the second answer, this one is displayed with no placeholder replacement.
            Text(
                modifier = Modifier
                    .padding(top = 16.dp),
                text = stringResource(R.string.box_pass_partner_info_answer4),
                style = Typography.body1.copy(
                    color = Colors.body
                )
            )
        }

        // The bar matches the screen background, and its 4dp shadow separates it from the content
        // scrolling above.
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = Colors.primaryBackground,
            shadowElevation = 4.dp,
            content = {
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart
                ) {
                    // onBackClicked is passed straight through, so the caller decides what going
                    // back does. align(CenterStart) overrides the Box's TopStart default for this
                    // child.
                    PrimaryTextButtonWithIcon(
                        text = stringResource(R.string.box_pass_tutorial_back_to_pass),
                        icon = painterResource(R.drawable.ic_arrow_left),
                        modifier = Modifier
                            .align(Alignment.CenterStart)
                            .background(Color.Transparent)
                            .padding(start = 12.dp),
                        color = AppColors.primaryButton,
                        onClick = onBackClicked
                    )
                }
            }
        )
    }
}

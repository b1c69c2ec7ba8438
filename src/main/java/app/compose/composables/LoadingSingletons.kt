/*
 * Builds a shared loading banner lambda: a fixed-width rounded row holding a spinner followed by
 * the localized loading message, colored from the app theme.
 */
package app.compose.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.Colors
import theme.Typography
import app.resources2.StringIds

object LoadingSingletons {

    /**
     * Modifier order matters: width(90.dp) fixes the width, so the later fillMaxWidth fills only
     * those 90dp. Background is drawn before padding, so the rounded color covers the padding,
     * leaving 90 - 2*25 = 40dp of inner width.
     */
    val loadingIndicatorLambda: @Composable () -> Unit = {
        val shape = RoundedCornerShape(4.dp)
        val backgroundColor = Colors.primaryBackground

        Row(
            modifier = Modifier
                .width(90.dp)
                .fillMaxWidth()
                .background(backgroundColor, shape)
                .padding(horizontal = 25.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No progress value is given, so the indicator spins indefinitely.
            CircularProgressIndicator(
                color = Colors.primary500
            )

            // The explicit 18.sp fontSize overrides the size from body1.
            Text(
                text = stringResource(StringIds.loading_message),
                modifier = Modifier.padding(start = 20.dp),
                color = Colors.body,
                fontSize = 18.sp,
                style = Typography.body1
            )
        }
    }
}

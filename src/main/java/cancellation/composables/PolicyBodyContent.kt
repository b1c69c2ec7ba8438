/*
 * Renders the policy body in one of two states: a progress spinner while loading, and otherwise
 * the description as HTML text.
 */
package cancellation.composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.composables.HtmlText
import theme.AppColors
import app.designsystem.R.style as Styles

@Composable
fun PolicyBodyContent(
    isLoading: Boolean,
    description: String
) {
    if (isLoading) {
        // The spinner sits 32dp below the top, centered horizontally in a full-width box, at a
        // fixed 36dp size with the primary and track colors.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp),
            contentAlignment = Alignment.TopCenter
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(36.dp),
                color = AppColors.primary500,
                trackColor = AppColors.trackColor
            )
        }
    } else {
        // Horizontal padding comes before verticalScroll, so the text scrolls inside the 16dp
        // margins. The remembered scroll state keeps the position across recompositions.
        HtmlText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            stringWithLink = description,
            schema = "cancellationPolicy",
            textStyle = Styles.Body1
        )
    }
}

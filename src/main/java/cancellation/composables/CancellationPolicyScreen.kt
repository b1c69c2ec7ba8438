/*
 * Lays out the cancellation policy screen. A top bar shows the title and a close button wired to
 * onCloseButtonClicked, and the body cross-fades between a spinner and the policy text as
 * isLoading changes.
 */
package cancellation.composables

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CancellationPolicyScreen(
    isLoading: Boolean,
    description: String,
    onCloseButtonClicked: () -> Unit
) {
    // The body reads the crossfade's own loading value rather than isLoading, so the outgoing and
    // incoming states each render their own content during the fade.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { UpcomingPolicyTitleContent() },
                actions = { CancellationTopAppBarContent(onCloseButtonClicked) }
            )
        }
    ) { innerPadding ->
        Crossfade(
            targetState = isLoading,
            modifier = Modifier.padding(innerPadding),
            label = "Loading Crossfade Animation"
        ) { loading ->
            PolicyBodyContent(
                isLoading = loading,
                description = description
            )
        }
    }
}

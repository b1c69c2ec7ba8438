/*
 * Provides the back-arrow icon and a preview of ActivityDetailsScreenLoading as lambdas built once
 * on a singleton. Each lambda delegates to a private object's composable invoke, and the preview
 * supplies a back handler that does nothing.
 */
package activitydetails

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources2.DrawableIds
import theme.Colors

// Shared composable lambdas for the activity details loading (shimmer) screen.
object ShimmerSingletons {
    val iconLambda: @Composable () -> Unit = {
        ShimmerBackIconComposable()
    }

    val previewLambda: @Composable () -> Unit = {
        ShimmerPreview()
    }

    private object ShimmerBackIconComposable {
        @Composable
        operator fun invoke() {
            // Tinted with Colors.titlesHeadings, while the header's back arrow uses
            // Colors.primary500.
            Icon(
                painter = painterResource(DrawableIds.ic_arrow_left),
                contentDescription = null,
                tint = Colors.titlesHeadings
            )
        }
    }

    private object ShimmerPreview {

        /**
         * A named object implementing () -> Unit, so the same handler instance is passed on every
         * recomposition.
         */
        private object ShimmerNoOpAction : () -> Unit {
            override fun invoke() {
            }
        }

        @Composable
        operator fun invoke() {
            ActivityDetailsScreenLoading(
                onBackButtonClicked = ShimmerNoOpAction
            )
        }
    }
}

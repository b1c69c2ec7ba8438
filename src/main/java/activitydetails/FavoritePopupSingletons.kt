/*
 * Provides the star icon and a preview of CustomerFavoriteTooltip as lambdas created once on a
 * singleton, each delegating to a private object's composable invoke.
 */
package activitydetails

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds

// Shared composable lambdas for the customer favorite popup.
object FavoritePopupSingletons {
    val iconLambda: @Composable () -> Unit = @Composable {
        FavoriteIconComposable()
    }

    val previewLambda: @Composable () -> Unit = @Composable {
        FavoritePopupPreview()
    }

    private object FavoriteIconComposable {
        @Composable
        operator fun invoke() {
            val painter = painterResource(DrawableIds.ic_star_1_push_dialog)
            val tint = Color.Unspecified
            // Positional arguments: the painter, no content description, an 18 dp size, and an
            // unspecified tint that keeps the drawable's colors.
            Icon(painter, null, Modifier.size(18.dp), tint)
        }
    }

    private object FavoritePopupPreview {
        @Composable
        operator fun invoke() {
            // Shown with 500.dp as its first argument and an anonymous function object that does
            // nothing.
            CustomerFavoriteTooltip(500.dp, object : () -> Unit {
                override fun invoke() {
                    // No-op function
                }
            })
        }
    }
}

/*
 * Holds composable lambdas that are created once and reused by the activity details list: three 16
 * dp spacers, three 16 dp dividers, an empty sticky header, and two screen previews. Because they
 * live in an object, every use of a given lambda shares the same instance. The previews set only
 * the two state flags and leave every other field of ActivityDetailsState at its default.
 */
package activitydetails

import app.activitydetails.ActivityDetailsState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import theme.Colors

/** Shared list-item content and preview lambdas of [ActivityDetailsScreen]. */
internal object ActivityDetailsSingletons {
  /**
   * The same 16 dp vertical gap as itemLambda3 and itemLambda4, each held in its own field.
   */
  val itemLambda2: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }

  val itemLambda3: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }

  val itemLambda4: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(16.dp)) }

  /**
   * A 16 dp thick divider in the secondary background colour draws a solid band between sections
   * rather than a hairline.
   */
  val itemLambda5: @Composable LazyItemScope.() -> Unit = {
    HorizontalDivider(thickness = 16.dp, color = Colors.secondaryBackground)
  }

  val itemLambda6: @Composable LazyItemScope.() -> Unit = {
    HorizontalDivider(thickness = 16.dp, color = Colors.secondaryBackground)
  }

  val itemLambda7: @Composable LazyItemScope.() -> Unit = {
    HorizontalDivider(thickness = 16.dp, color = Colors.secondaryBackground)
  }

  /**
   * A Spacer with no size modifier measures as zero, so the sticky header takes up no visible
   * space.
   */
  val stickyHeaderLambda: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier) }

  /**
   * Preview of the loading state. Every callback is a no-op, so interacting with the preview
   * changes nothing.
   */
  val loadingScreenPreview =
    @Composable {
      // The contact callback takes one argument, which is ignored here.
      ActivityDetailsScreen(
        state =
          ActivityDetailsState(
            isLoading = true,
            isInRetailMode = false,
          ),
        onBackButtonClicked = {},
        onPriceBreakdownIconButtonClicked = {},
        onReserveButtonClicked = {},
        onFavoriteButtonClicked = {},
        onSelectDatesButtonClicked = {},
        onAddMelveToBannerClicked = {},
        onWhatIsThisButtonClicked = {},
        onContactTextClicked = { _ -> },
        onReviewsSeeMoreTextButtonClicked = {},
        onProductDetailsBottomSheetDismissed = {},
        onMapClicked = {},
        onWebViewCtaButtonClicked = {},
      )
    }

  /**
   * Flips both flags of loadingScreenPreview: the loaded screen, in retail mode (no bottom bar).
   */
  val retailModeScreenPreview =
    @Composable {
      // It passes the same empty callbacks as loadingScreenPreview, so only the state differs
      // between the two previews.
      ActivityDetailsScreen(
        state =
          ActivityDetailsState(
            isLoading = false,
            isInRetailMode = true,
          ),
        onBackButtonClicked = {},
        onPriceBreakdownIconButtonClicked = {},
        onReserveButtonClicked = {},
        onFavoriteButtonClicked = {},
        onSelectDatesButtonClicked = {},
        onAddMelveToBannerClicked = {},
        onWhatIsThisButtonClicked = {},
        onContactTextClicked = { _ -> },
        onReviewsSeeMoreTextButtonClicked = {},
        onProductDetailsBottomSheetDismissed = {},
        onMapClicked = {},
        onWebViewCtaButtonClicked = {},
      )
    }
}

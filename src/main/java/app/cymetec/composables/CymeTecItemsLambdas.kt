/*
 * Supplies the row content for a predictive-search lazy list as stored composable lambdas. Each
 * lambda is a LazyItemScope extension, so a list can pass it directly as an item body. Loading
 * rows wrap a two-bar placeholder in ShimmerContainer. The other lambdas draw titles, an empty
 * message, a no-results notice, and gray bands or thin lines between sections. The lambdas share
 * no state and read their text from string resources and their colors from the theme each time
 * they compose.
 */
package app.cymetec.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.composables.promptNotice
import app.resources2.StringIds
import shimmer.ShimmerContainer
import shimmer.ShimmerScope
import theme.Colors
import theme.Typography

object CymeTecItemsLambdas {
  /**
   * Two bars, 300dp and 200dp wide and 20dp tall, sit 4dp apart in a full-width column padded
   * 16dp. The body runs with ShimmerScope as receiver, which shimmerLoadingLambda supplies by
   * passing it to ShimmerContainer.
   */
  val shimmerContainerLambda: @Composable (ShimmerScope.() -> Unit) = {
    Column(
      modifier = Modifier
          .fillMaxWidth()
          .background(Colors.primaryBackground)
          .padding(16.dp),
      verticalArrangement = Arrangement.spacedBy(4.dp),
      horizontalAlignment = Alignment.Start
    ) {
      // The neutral fill comes before drawShimmer in the chain, so the shimmer effect applies over
      // a visible gray bar.
      Box(
        Modifier
            .width(300.dp)
            .height(20.dp)
            .background(Colors.neutrals50)
            .drawShimmer())

      Box(
        Modifier
            .width(200.dp)
            .height(20.dp)
            .background(Colors.neutrals50)
            .drawShimmer())
    }
  }

  /**
   * Takes no index, so each call shows one placeholder block. itemsLambda is the per-index
   * variant.
   */
  val shimmerLoadingLambda: @Composable (LazyItemScope.() -> Unit) = {
    ShimmerContainer(
      content = shimmerContainerLambda
    )
  }

  /**
   * The item index is passed straight to CymeTecContentItemsListPlaceOptionShimmer, so any per-row variation comes
   * from that call and not from this lambda.
   */
  val itemsLambda: @Composable (LazyItemScope.(index: Int) -> Unit) = {
    CymeTecContentItemsListPlaceOptionShimmer(it)
  }

  /**
   * Padded 16dp on every side, unlike the titles, which pad only horizontally and at the top.
   */
  val emptyMessageLambda: @Composable (LazyItemScope.() -> Unit) = {
    val title = stringResource(StringIds.predictive_search_empty_message)
    val textStyle = Typography.body1.copy(color = Colors.body)
    Text(
      text = title,
      modifier = Modifier
          .fillMaxWidth()
          .background(Colors.primaryBackground)
          .padding(16.dp),
      style = textStyle
    )
  }

  /**
   * A full-width 8dp band in the secondary background color. dividerSpacedLambda and
   * itemDividerLambda draw the identical band.
   */
  val dividerLambda: @Composable (LazyItemScope.() -> Unit) = {
    Spacer(
      modifier = Modifier
          .height(8.dp)
          .fillMaxWidth()
          .background(Colors.secondaryBackground)
    )
  }

  /**
   * The two padding calls add up to 16dp left and right plus 16dp on top, with none at the bottom,
   * so the title sits directly above the next row.
   */
  val titleListLambda: @Composable (LazyItemScope.() -> Unit) = {
    val title = stringResource(StringIds.predictive_search_title_list)
    val textStyle = Typography.body1Bold.copy(color = Colors.titlesHeadings)
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.primaryBackground)
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
        style = textStyle
    )
  }

  /**
   * Draws a 1dp neutral line rather than a band. thinSpacerLambda draws the same line.
   */
  val spacerLambda: @Composable (LazyItemScope.() -> Unit) = {
    HorizontalDivider(
      thickness = 1.dp,
      color = Colors.neutrals50
    )
  }

  val dividerSpacedLambda: @Composable (LazyItemScope.() -> Unit) = {
    Spacer(
      modifier = Modifier
          .height(8.dp)
          .fillMaxWidth()
          .background(Colors.secondaryBackground)
    )
  }

  val itemDividerLambda: @Composable (LazyItemScope.() -> Unit) = {
     Spacer(
        modifier = Modifier
            .height(8.dp)
            .fillMaxWidth()
            .background(Colors.secondaryBackground)
      )
  }

  /**
   * Uses the same padding as titleListLambda plus 4dp below, in the section-title style instead of
   * bold body text.
   */
  val recentSearchesTitleLambda: @Composable (LazyItemScope.() -> Unit) = {
    val title = stringResource(StringIds.predictive_search_recent_searches_title)
    val textStyle = Typography.sectionTitles.copy(color = Colors.titlesHeadings)
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.primaryBackground)
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp, bottom = 4.dp),
        style = textStyle
    )
  }

  val thinSpacerLambda: @Composable (LazyItemScope.() -> Unit) = {
    HorizontalDivider(
      thickness = 1.dp,
      color = Colors.neutrals50
    )
  }

  /**
   * Title and message come from two separate resources, the second being the service-unavailable
   * error text. The background is set through the modifier handed to promptNotice.
   */
  val noResultsLambda: @Composable (LazyItemScope.() -> Unit) = {
    promptNotice(
        stringResource(StringIds.predictive_search_no_results_title),
        stringResource(StringIds.error_service_unavailable),
        Modifier.background(Colors.primaryBackground)
    )
  }
}

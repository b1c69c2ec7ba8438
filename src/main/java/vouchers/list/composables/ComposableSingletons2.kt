/*
 * Holds fixed composable lambdas as values on a singleton object, so each one is created once and
 * the same instance is reused wherever it is passed. They cover a divider for a lazy list item, a
 * small text-button label and two dialog bodies.
 */
package vouchers.list.composables

import androidx.compose.foundation.layout.RowScope
import theme.AppTypography
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.di6.InstanceHolder
import app.homepage.HomeConstants
import app.resources2.StringIds
import theme.Colors
import theme.Typography

object ComposableSingletons2 {
  /**
   * Draws a full-width 10 dp divider in the secondary background colour, and as a LazyItemScope
   * extension it can be handed straight to a lazy list as item content.
   */
  val itemContent: @Composable LazyItemScope.() -> Unit = {
    HorizontalDivider(Modifier.fillMaxWidth(), 10.dp, Colors.secondaryBackground)
  }

  val textButtonContent: @Composable RowScope.() -> Unit = {
    Text(
        stringResource(StringIds.unavailable_option),
        style = Typography.buttonAndLinks.copy(
            color = Colors.primary500,
            fontSize = AppTypography.buttonSmall.fontSize
        )
    )
  }

  /**
   * Every callback passed here is an empty lambda, so interactions inside this card do nothing,
   * and the two-argument callbacks ignore both of their arguments.
   */
  val dialogContent: @Composable () -> Unit = {
    upcomingActivityCard(HomeConstants.topExperiencesState, true,
        InstanceHolder.getInstance(), true, {},
        {},
        {},
        { _, _ -> },
        { _, _ -> })
  }

  val emptyDialogContent: @Composable () -> Unit = {
    upcomingActivityContent(InstanceHolder.getInstance(),
        {},
        {})
  }
}

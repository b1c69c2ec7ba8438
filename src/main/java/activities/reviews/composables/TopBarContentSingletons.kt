/*
 * Wraps the close icon and the title composables as untracked composable lambdas with fixed keys,
 * cast to the no-receiver (Composer, Int) form.
 */
package activities.reviews.composables

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object TopBarContentSingletons {
  @Suppress("UNCHECKED_CAST")
  val closeIconContent: (Composer, Int) -> Unit = composableLambdaInstance(
      key = 1525278860,
      tracked = false,
      block = TopBarIconLambda
  ) as (Composer, Int) -> Unit

  /**
   * The cast must match TopBarTitleLambda, which takes no receiver.
   */
  @Suppress("UNCHECKED_CAST")
  val sampleTopBarContent: (Composer, Int) -> Unit = composableLambdaInstance(
      key = 1512030324,
      tracked = false,
      block = TopBarTitleLambda
  ) as (Composer, Int) -> Unit
}

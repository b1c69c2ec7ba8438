package activities.reviews.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds each composable lambda once, so every use gets the same instance instead of a new one each
 * time it is read.
 */
internal object ListItemsSingletons {
  /**
   * The cast is unchecked; lambda1 must take a LazyItemScope receiver to match ListItemLambda1.
   */
  @Suppress("UNCHECKED_CAST")
  val lambda1: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(
    key = 883636173,
    tracked = false,
    block = ListItemLambda1
  ) as (LazyItemScope, Composer, Int) -> Unit

  /**
   * The key must stay unique among these singletons, and the cast must match ListItemLambda2,
   * which takes no receiver.
   */
  @Suppress("UNCHECKED_CAST")
  val lambda2: (Composer, Int) -> Unit = composableLambdaInstance(
    key = -203369970,
    tracked = false,
    block = ListItemLambda2
  ) as (Composer, Int) -> Unit
}

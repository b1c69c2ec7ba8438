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
   * The cast is unchecked; this must take a LazyItemScope receiver to match LoadingMoreReviewsItem.
   */
  @Suppress("UNCHECKED_CAST")
  val loadingMoreReviewsItem: (LazyItemScope, Composer, Int) -> Unit = composableLambdaInstance(
    key = 883636173,
    tracked = false,
    block = LoadingMoreReviewsItem
  ) as (LazyItemScope, Composer, Int) -> Unit

  /**
   * The key must stay unique among these singletons, and the cast must match SampleReviewsList,
   * which takes no receiver.
   */
  @Suppress("UNCHECKED_CAST")
  val sampleReviewsList: (Composer, Int) -> Unit = composableLambdaInstance(
    key = -203369970,
    tracked = false,
    block = SampleReviewsList
  ) as (Composer, Int) -> Unit
}

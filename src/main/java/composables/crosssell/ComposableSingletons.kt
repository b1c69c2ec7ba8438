/*
 * Keeps composable lambdas for the popular-categories loading state as shared values, so callers
 * pass the same lambda instance instead of building new ones. The shimmer block draws its rounded
 * placeholder background before the shimmer and placeholder modifiers run, and the preview shows
 * exactly the loading content.
 */
package composables.crosssell

import androidx.compose.foundation.background
import theme.AppColors
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import placeholder.loadingPlaceholder
import shimmer.ShimmerScope
import theme.Colors

/**
 * Being an object, its lambdas are created once on first access and then reused.
 */
object ComposableSingletons {
    // Rounded placeholder block shown while the popular categories are loading
    val shimmerContainerContent: @Composable ShimmerScope.() -> Unit = {
        Spacer(
            modifier = Modifier
                .width(80.dp)
                .height(40.dp)
                .background(
                    AppColors.placeholder,
                    RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp, bottomStart = 8.dp, bottomEnd = 8.dp)
                )
                .shimmer()
                .loadingPlaceholder()
        )
    }

    val popularCategoriesLoadingContent: @Composable () -> Unit = {
        PopularCategoriesLoading()
    }

    /**
     * Reuses the loading lambda as the Surface content, so any change to the loading lambda also
     * changes the preview.
     */
    val popularCategoriesPreviewContent: @Composable () -> Unit = {
        Surface(content = popularCategoriesLoadingContent)
    }
}

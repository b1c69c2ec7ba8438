package app.ui.lazylist

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Create and remember a snap state integrated with Lazy List reference.
 *
 * @param lazyListState The scrolling behavior holder for Lazy List
 * @param snapOffsetForItem The offset relative top of viewport (i.e where item is snapped)
 * - view [LazyListOffsetProviders] for pre-configured offsets
 * - pixel value will be used as offset
 * @param snapOffset Optional offset, if snapping intended to happen from different point
 */
@Composable
fun rememberLazyListSnapState(
    lazyListState: LazyListState,
    snapOffsetForItem: SnapOffsetForItem = LazyListOffsetProviders.centerOffset,
    snapOffset: Dp = 0.dp
): LazyListSnapState {
    val density = LocalDensity.current
    // The state survives recomposition and is rebuilt only when the list state or the offset
    // provider changes; snapOffset is not a key, so it is pushed below on every recomposition.
    val snapState = remember(lazyListState, snapOffsetForItem) {
        LazyListSnapState(lazyListState, snapOffsetForItem)
    }
    snapState.updateSnapOffset(
        with(density) {
            snapOffset.toPx()
        }
    )
    return snapState
}

/**
 * Create [LazyListSnapFlingBehavior] integrated with Lazy List
 *
 * @param lazyListState The scrolling behavior holder for Lazy List
 * @param snapOffsetForItem The offset relative top of viewport (i.e where item is snapped)
 * - view [LazyListOffsetProviders] for pre-configured offsets
 * - pixel value will be used as offset
 * @param snapOffset Optional offset, if snapping intended to happen from different point
 */
@Composable
fun rememberSnapFlingBehavior(
    lazyListState: LazyListState,
    snapOffsetForItem: SnapOffsetForItem = LazyListOffsetProviders.centerOffset,
    snapOffset: Dp = 0.dp,
    decayAnimationSpec: DecayAnimationSpec<Float> = rememberSplineBasedDecay(),
    animationSpec: AnimationSpec<Float> = SnapFlingBehaviorDefaults.SpringAnimationSpec,
    snapIndex: SnapIndex
): LazyListSnapFlingBehavior =
    rememberLazyListSnapFlingBehavior(
        snapState = rememberLazyListSnapState(
            lazyListState = lazyListState,
            snapOffsetForItem = snapOffsetForItem,
            snapOffset = snapOffset
        ),
        decayAnimationSpec = decayAnimationSpec,
        animationSpec = animationSpec,
        snapIndex = snapIndex
    )

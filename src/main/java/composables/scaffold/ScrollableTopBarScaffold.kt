/*
 * Shows a large title over a static header, then hands off to a compact pinned top bar once the
 * content has scrolled far enough. The outer composable owns one scroll state and measured pixel
 * heights, which onSizeChanged writes back after layout. A derived isScrolled flag compares the
 * scroll offset with those heights and drives both the large title's fade-out and the small bar's
 * fade-in. One animated titleAlpha is shared by the opaque backgrounds of both bars and by the
 * small bar's shadow.
 */
package composables.scaffold

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import theme.Colors
import app.util.orDefault
import app.util.takeIfTrue
import kotlin.math.roundToInt

@Composable
fun ScrollableTopBarScaffold(
    largeTitle: @Composable () -> Unit,
    smallTitle: @Composable () -> Unit,
    headerStaticContent: @Composable () -> Unit,
    navigationIcon: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
) {
    val scrollState = rememberScrollState()
    val density = LocalDensity.current

    // Converted to whole pixels so it can be compared directly with ScrollState.value, which is an
    // Int.
    val padding16Dp = density.run { 16.dp.toPx() }.roundToInt()

    // Pixel heights start at 0 and are filled in after the first layout pass, so the first frames
    // compute the threshold from zeros.
    var headerStaticContentSize by remember { mutableIntStateOf(0) }
    var largeTitleContentSize by remember { mutableIntStateOf(0) }
    var smallTitleContentSize by remember { mutableIntStateOf(0) }

    // The small top bar takes over once the large title has scrolled out of view
    val isScrolled = remember {
        derivedStateOf {
            // Example: large title 300px, small bar 128px, padding 32px gives 300 - 256 + 32 =
            // 76px of scroll before switching. Before any measurement, the threshold is just the
            // padding.
            scrollState.value >= largeTitleContentSize - smallTitleContentSize * 2 + padding16Dp
        }
    }

    // Springs between 0 and 1 on each isScrolled change. Both title composables read it, so their
    // backgrounds fade together.
    val titleAlpha by animateFloatAsState(
        targetValue = isScrolled.value.takeIfTrue(1f).orDefault(0f),
        animationSpec = spring(),
        label = "White Background Alpha Animation",
    )

    // Re-derives whenever the measured large title height changes, turning pixels into Dp for the
    // background strip.
    val largerTitleHeight = remember {
        derivedStateOf {
            density.run { largeTitleContentSize.toDp() }
        }
    }

    Box(
        modifier = modifier,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState),
        ) {
            Box(modifier = Modifier) {
                HeaderBackgroundContent(
                    content = headerStaticContent,
                    modifier = Modifier
                        .onSizeChanged { headerStaticContentSize = it.height }
                        // Keeps the header in place while the column scrolls
                        .offset { IntOffset(0, scrollState.value) },
                )
                LargeTitleContent(
                    visible = !isScrolled.value,
                    title = largeTitle,
                    titleAlpha = titleAlpha,
                    titleOffset = largerTitleHeight.value.value,
                    modifier = Modifier
                        .onSizeChanged {
                            largeTitleContentSize = it.height
                        },
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Colors.secondaryBackground),
            ) {
                content() // Slot API für dynamischen Inhalt
            }
        }
        // Placed after the scrolling Column in the outer Box, so it draws on top and does not
        // scroll. Its measured height feeds the isScrolled threshold.
        TopAppBarContent(
            visible = isScrolled.value,
            title = smallTitle,
            navigationIcon = navigationIcon,
            titleAlpha = titleAlpha,
            modifier = Modifier.onSizeChanged { smallTitleContentSize = it.height },
        )
    }
}

@Composable
private fun HeaderBackgroundContent(
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier =
        modifier
            .fillMaxWidth()
            .zIndex(-1f),
    ) {
        content()
    }
}

@Composable
private fun LargeTitleContent(
    visible: Boolean,
    title: @Composable (() -> Unit),
    titleAlpha: Float,
    titleOffset: Float,
    modifier: Modifier = Modifier,
) {
    // Fades the large title out as the small bar takes over. This runs independently of
    // titleAlpha, though both springs start from the same flag.
    val topBarAlpha by
    animateFloatAsState(
        targetValue = visible.takeIfTrue(1f).orDefault(0f),
        animationSpec = spring(),
        label = "Static Top Bar Container Alpha Animation",
    )

    Box(modifier = Modifier) {
        // Opaque strip the height of the large title. It fades in with titleAlpha to cover content
        // scrolling beneath.
        Box(
            Modifier
                .fillMaxWidth()
                .height(titleOffset.dp)
                .alpha(titleAlpha)
                .background(Colors.primaryBackground),
        )

        // The caller's modifier, carrying the size callback, is applied here. The measured height
        // is therefore this title box, not the background strip.
        Box(
            modifier =
            modifier
                .fillMaxWidth()
                .alpha(topBarAlpha),
        ) {
            title()
        }
    }
}

@Composable
private fun TopAppBarContent(
    visible: Boolean,
    title: @Composable (() -> Unit),
    navigationIcon: @Composable () -> Unit,
    titleAlpha: Float,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier =
        modifier
            .fillMaxWidth()
            .height(64.dp)
            .zIndex(1f),
        color = Color.Transparent,
        shadowElevation = (titleAlpha == 1f).takeIfTrue(4.dp).orDefault(0.dp),
    ) {
        Box(
            modifier =
            modifier
                .fillMaxSize()
                .alpha(titleAlpha)
                .background(Colors.primaryBackground),
        )

        Row(
            modifier =
            Modifier
                .fillMaxSize()
                .padding(horizontal = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            navigationIcon()

            // Only the title fades. The navigation icon stays visible in both states.
            AnimatedVisibility(
                visible = visible,
                modifier = Modifier.padding(start = 16.dp),
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                title()
            }
        }
    }
}

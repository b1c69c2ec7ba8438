/*
 * Provides three top app bars that share one title look: the section title typography recoloured
 * with the headings colour. AppTopAppBar forwards its parameters to the Material TopAppBar, and
 * only the title is fixed. CenteredTitleTopAppBar draws its own fixed-height strip with no
 * Material bar. TopAppBarWithRightAction puts a centre-aligned Material bar inside a Surface to
 * give it a shadow, and adds a trailing icon action. The three bars share no state, and each reads
 * its title afresh on every composition.
 */
package app.compose.composables

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import theme.Colors
import theme.Typography

/**
 * Callers pass a plain String rather than a title composable, and the text styling is applied
 * here. With scrollBehavior left null, the bar keeps its position and colours when content
 * scrolls.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTopAppBar(
    title: String,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable (() -> Unit) = {},
    actions: @Composable (RowScope.() -> Unit) = {},
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    colors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(),
    scrollBehavior: TopAppBarScrollBehavior? = null
) {
    TopAppBar(
        title = {
            Text(
                text = title,
                style = Typography.sectionTitles.copy(
                    color = Colors.titlesHeadings
                )
            )
        },
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        windowInsets = windowInsets,
        colors = colors,
        scrollBehavior = scrollBehavior
    )
}

/**
 * Barra con el título centrado.
 */
@Composable
fun CenteredTitleTopAppBar(titleId: Int) {
    // The height is fixed at 56dp and no window insets are applied, so any status bar spacing must
    // come from the caller.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        color = Colors.primaryBackground,
        shadowElevation = 4.dp,
    ) {
        // The Box fills the whole Surface, so Alignment.Center places the title in the middle both
        // across and down the 56dp strip.
        Box(
            modifier = Modifier.fillMaxSize(),
        ) {
            Text(
                text = stringResource(titleId),
                style = Typography.sectionTitles.copy(
                    color = Colors.titlesHeadings,
                ),
                modifier = Modifier.align(Alignment.Center),
            )
        }
    }
}

/**
 * Bar titulada centrado con icono a la derecha. Tap en el icono ejecuta [onActionClicked];
 * una pulsación larga en el título ejecuta [onTitleClicked].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBarWithRightAction(
    titleId: Int,
    iconId: Int,
    containerColor: Color = Colors.primaryBackground,
    titleStyle: TextStyle = Typography.sectionTitles.copy(
        color = Colors.titlesHeadings,
    ),
    onTitleClicked: (() -> Unit)? = null,
    onActionClicked: () -> Unit,
) {
    // The Surface adds only the 4dp shadow, and the bar's background comes from containerColor
    // passed through colors below.
    Surface(
        shadowElevation = 4.dp,
    ) {
        CenterAlignedTopAppBar(
            title = {
                Text(
                    text = stringResource(titleId),
                    modifier = Modifier.pointerInput(Unit) {
                        // Only a long press is detected, so a plain tap on the title does nothing,
                        // and when onTitleClicked is null a long press does nothing either.
                        detectTapGestures(onLongPress = { onTitleClicked?.invoke() })
                    },
                    style = titleStyle,
                )
            },
            actions = {
                IconButton(onClick = onActionClicked) {
                    // The tint replaces the drawable's own colours with Colors.primary500.
                    Icon(
                        painter = painterResource(iconId),
                        contentDescription = null,
                        tint = Colors.primary500,
                    )
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(containerColor = containerColor),
        )
    }
}

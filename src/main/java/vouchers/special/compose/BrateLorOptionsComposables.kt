/*
 * Holds two reusable icon lambdas that can be passed wherever a @Composable () -> Unit slot is
 * expected.
 */
package vouchers.special.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.resources.R
import theme.Colors

object BrateLorOptionsComposables {
    /**
     * The null contentDescription makes accessibility services treat this icon as decorative.
     */
    val dotsIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_dots),
            contentDescription = null,
            tint = Color.White
        )
    }

    /**
     * Tinted with the theme's primary500 colour instead of white.
     */
    val backArrowIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_arrow_left),
            contentDescription = null,
            tint = Colors.primary500
        )
    }
}

/*
 * Shows or hides the select-end-date banner with animation, driven only by the visible flag from
 * the calendar state.
 */
package booking.calendar.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable

/**
 * The "select your check-out date" banner of the partner calendar. It enters and leaves like the
 * other calendar banners (a fade with a slide by its full height); its content is
 * [PartnerCalendarSelectEndDateBannerSingletons.selectEndDateBannerContent].
 */
@Composable
internal fun PartnerCalendarSelectEndDateBanner(visible: Boolean) {
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn() + slideInVertically { it },
        exit = fadeOut() + slideOutVertically { it },
        content = PartnerCalendarSelectEndDateBannerSingletons.selectEndDateBannerContent,
    )
}

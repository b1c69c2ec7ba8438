/*
 * Holds four header lambdas on a singleton: an empty slot, a back arrow, a heart picked by a
 * favorite flag, and a full header preview. Each delegates to a private object with a composable
 * invoke, so the stored lambda is built once and reused. The preview reads the locale during
 * composition and passes it into HotelCardContent. That class serves as the LazyColumn content and
 * emits ActivityDetailsHeader items with sample values.
 */
package activitydetails

import androidx.compose.foundation.background
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import kotlinx.collections.immutable.persistentListOf
import app.locale.locale as LocalLocale
import app.place.DateRange
import app.booking.details.model.PriceInfo
import app.resources2.DrawableIds
import theme.Colors
import app.util.formatDateRange
import org.threeten.bp.LocalDate
import java.util.Locale

// Shared composable lambdas for the activity details header.
object HeaderSingletons {
    /**
     * Emits nothing, for slots that need a composable but should show no content.
     */
    val headerLambda: @Composable () -> Unit = {
        HeaderEmptyComposable()
    }

    val backIconLambda: @Composable () -> Unit = {
        HeaderBackIconComposable()
    }

    /**
     * Takes the favorite state as a parameter, so one stored lambda covers both the filled and the
     * empty heart.
     */
    val favoriteHeartLambda: @Composable (Boolean) -> Unit = { isFavorite ->
        FavoriteHeartComposable(isFavorite)
    }

    val hotelCardLambda: @Composable () -> Unit = {
        HotelCardPreview()
    }

    private object HeaderEmptyComposable {
        @Composable
        operator fun invoke() {}
    }

    private object HeaderBackIconComposable {
        @Composable
        operator fun invoke() {
            // Tinted with Colors.primary500, whereas the heart icons keep their drawable colors.
            Icon(
                painter = painterResource(DrawableIds.ic_arrow_left),
                contentDescription = null,
                tint = Colors.primary500
            )
        }
    }

    private object FavoriteHeartComposable {
        @Composable
        operator fun invoke(isFavorite: Boolean) {
            // True selects the filled heart and false the empty one, and both are left untinted.
            if (isFavorite) {
                Icon(
                    painterResource(DrawableIds.ic_favourite_heart_filled),
                    null,
                    tint = Color.Unspecified
                )
            } else {
                Icon(
                    painterResource(DrawableIds.ic_favourite_heart_empty),
                    null,
                    tint = Color.Unspecified
                )
            }
        }
    }

    private object HotelCardPreview {
        @Composable
        operator fun invoke() {
            // The locale is resolved here because the LazyColumn content block below runs as a
            // plain LazyListScope function rather than as composable code.
            val locale = LocalLocale.current

            LazyColumn(
                modifier = Modifier.background(color = Colors.secondaryBackground),
                content = HotelCardContent(locale)
            )
        }

        /**
         * A class rather than an object because it carries the locale. It implements
         * Function1<LazyListScope, Unit>, so it can be passed directly as LazyColumn's
         * receiver-style content.
         */
        private class HotelCardContent(private val locale: Locale) : Function1<LazyListScope, Unit> {
            override fun invoke(lazyColumn: LazyListScope) {
                val images = persistentListOf("", "as", "43342")
                val price = PriceInfo(
                    formatted = "30,00 €"
                )
                // Formats the range from today to two days later with the given locale. The safe
                // call means a null result from formatDateRange stays null and is passed on as
                // selectedDates.
                val formattedDates = formatDateRange(DateRange(
                    LocalDate.now(), LocalDate.now().plusDays(2)
                ),locale,true)?.uppercase()

                // Adds the header items to the list with fixed sample values: not locked, favorite
                // available but unset, slider and plus indicator shown, tooltip hidden. All four
                // click callbacks are empty lambdas.
                lazyColumn.ActivityDetailsHeader(
                    isRaldeTia = false,
                    isLocked = false,
                    title = "Sample Inn",
                    images = images,
                    isFavoriteAvailable = true,
                    isFavorite = false,
                    norviNoBrandRating = price,
                    isSliderVisible = true,
                    rating = 4.5f,
                    reviewCount = 1542,
                    starLabel = "",
                    starCount = 2345,
                    peopleCount = "2",
                    selectedDates = formattedDates,
                    isPlusIndicatorVisible = true,
                    isTooltipVisible = false,
                    onBrandRatingTextClicked = {},
                    onFavoriteButtonClicked = {},
                    onBackButtonClicked = {},
                    onSelectDatesButtonClicked = {}
                )
            }
        }
    }
}

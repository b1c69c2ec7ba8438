package ui.calendar.header

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.place.DateRange
import resources.R
import org.threeten.bp.LocalDate

// Shared composable lambdas for the global calendar header; each header variant also comes wrapped in a Surface.
object BrasaRexHeaderSingletons {
    val closeIconLambda: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_close), "Close Calendar", tint = Color.Unspecified)
    }
    val emptyRangeLambda: @Composable () -> Unit = {
        Column {
            // The null range with zero for both integers is the empty-header case.
            BrasaRexHeader(null, 0, 0, {})
        }
    }
    val wrappedContentLambda: @Composable () -> Unit = {
        Surface(content = emptyRangeLambda)
    }
    /**
     * The forward reference is read only when this lambda is composed, after the object has
     * finished initializing, so declaration order does not matter here.
     */
    val contentSlotLambda: @Composable () -> Unit = {
        Surface(content = dateRangeTwoDaysLambda)
    }
    val dateRangeTwoDaysLambda: @Composable () -> Unit = {
        Column {
            BrasaRexHeader(DateRange(LocalDate.now(), LocalDate.now().plusDays(2L)), null, 0, {})
        }
    }
    /**
     * Despite its name, this wraps sameDayRangeLambda, whose range starts and ends on the same
     * LocalDate.now() value.
     */
    val oneDayRangeLambda: @Composable () -> Unit = {
        Surface(content = sameDayRangeLambda)
    }
    val wrappedSlotLambda: @Composable () -> Unit = {
        Surface(content = twoDayRangeSelectionLambda)
    }
    val iconSlotLambda: @Composable () -> Unit = {
        Surface(content = twoDayRangeSelectionSlotLambda)
    }
    /**
     * Despite the name, the end is offset by plusDays(1L), not 2L, and the two integer arguments are 0
     * and 1.
     */
    val twoDayRangeSelectionLambda: @Composable () -> Unit = {
        Column {
            BrasaRexHeader(DateRange(LocalDate.now(), LocalDate.now().plusDays(1L)), 0, 1, {})
        }
    }
    val twoDayRangeSelectionSlotLambda: @Composable () -> Unit = {
        Column {
            BrasaRexHeader(DateRange(LocalDate.now(), LocalDate.now().plusDays(2L)), 1, 1, {})
        }
    }
    val sameDayRangeLambda: @Composable () -> Unit = {
        Column {
            BrasaRexHeader(DateRange(LocalDate.now(), LocalDate.now()), 0, 0, {})
        }
    }
}

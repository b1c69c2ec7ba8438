/*
 * Renders a read-only price summary for a booking from a single PriceBreakdownState: a top bar
 * with a title and the state's name, then stacked rows for dates, included nights, optional extra
 * nights, an optional plus add-on, an optional booking-type banner, the total and a
 * people-and-nights footer. Every value arrives already formatted, either as a string or as a
 * lambda that takes a Context and is resolved during composition, so none of these composables
 * keeps state of its own. User actions leave only through the three callbacks. The product details
 * sheet is shown or hidden only through state.displayProductDetailsBottomSheet, so the caller must
 * supply a new state before a view-details tap or a dismissal has any visible effect.
 */
package app.pricebreakdown.composables

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.norvino.beneficiary.core.utils.buildStyledText
import com.norvino.beneficiary.core.utils.removeBoldTags
import pricebreakdown.BookingType
import pricebreakdown.PriceBreakdownState
import product.ProductDetailsBottomSheet
import resources.R
import app.util.replaceKeyValue
import app.util.replaceKeyValues
import theme.Colors
import theme.Typography

/**
 * Draws the whole screen from state alone. Rows that depend on a flag (extra nights, the plus
 * add-on, the booking banner) are skipped when the flag is off, so the column shrinks instead of
 * leaving blank gaps.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PriceBreakdownScreen(
    state: PriceBreakdownState,
    onBackButtonClicked: () -> Unit,
    onSbxViewDetailsButtonClicked: () -> Unit,
    onSbxDetailsBottomSheetDismissed: () -> Unit,
) {
    // The Box holds only the Scaffold. The bottom sheet is emitted after the Box in the same
    // composable, so it is composed apart from the scaffold content and not nested in it.
    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            modifier = Modifier.background(Colors.secondaryBackground),
            topBar = {
                Surface(shadowElevation = 4.dp) {
                    // The enclosing Surface draws the 4dp shadow under the bar, and the bar's own
                    // container colour is set to primaryBackground below.
                    TopAppBar(
                        title = {
                            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                                Text(
                                    text = stringResource(R.string.price_breakdown_title),
                                    style = Typography.h4.copy(color = Colors.titlesHeadings),
                                )
                                Text(
                                    text = state.name,
                                    modifier = Modifier.padding(top = 4.dp),
                                    style = Typography.caption.copy(color = Colors.body),
                                )
                            }
                        },
                        navigationIcon = {
                            IconButton(onClick = onBackButtonClicked) {
                                // With a null contentDescription, accessibility services get no
                                // label for the back icon itself.
                                Icon(
                                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                                    contentDescription = null,
                                )
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(containerColor = Colors.primaryBackground),
                    )
                }
            },
        ) { paddingValues ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(paddingValues),
            ) {
                Spacer(modifier = Modifier.height(16.dp))
                SelectedDatesRow(state.startDate, state.endDate)
                HorizontalDivider(color = Colors.neutrals50)
                // The lambda state.includedNightsDescription is passed as includedNightsPrice and
                // is shown under the title. The string state.includedNightsPrice goes to
                // includedNightsPriceDescription and is shown right-aligned.
                IncludedNightsRow(
                    includedNightsCount = state.includedNightsCounts,
                    includedNightsPrice = state.includedNightsDescription,
                    includedNightsPriceDescription = state.includedNightsPrice,
                )
                // The same crossing as for included nights applies here: the description lambda
                // feeds the line under the title, and the price string feeds the right-aligned
                // amount.
                MelveToRow(
                    hasMelveTo = state.hasMelveTo,
                    melveToPrice = state.melveToDescription,
                    melveToPriceDescription = state.melveToPrice,
                )

                // The plus row's divider is drawn only together with the row, so no doubled line
                // appears when isPlusActivity is false. A null sbxPrice shows as empty text and
                // does not hide the row.
                if (state.isPlusActivity) {
                    HorizontalDivider(color = Colors.neutrals50)
                    SbxPlusRow(state.sbxPrice ?: "", onSbxViewDetailsButtonClicked)
                }

                // This divider is always drawn and closes the list of items before the banner and
                // the total.
                HorizontalDivider(color = Colors.neutrals50)

                // The null check keeps the extra 16dp spacer out when there is no booking type.
                // Inside it, any value other than Standard or Plus draws nothing but still leaves
                // the spacer.
                if (state.bookingType != null) {
                    Spacer(modifier = Modifier.height(16.dp))
                    when (state.bookingType) {
                        BookingType.Standard -> InstantBookingBanner()
                        BookingType.Plus -> ProvisionalBookingBanner()
                        else -> {}
                    }
                }

                Spacer(modifier = Modifier.height(16.dp))
                TotalPayRow(state.totalPrice)
                Spacer(modifier = Modifier.height(16.dp))
                PeopleAndNightsRow(
                    includedPeople = state.includedPeople,
                    totalStay = state.totalNights,
                )
            }
        }
    }

    // The sheet takes its visibility and content straight from state. It gets no local flag, so
    // closing it depends on the caller reacting to onSbxDetailsBottomSheetDismissed.
    ProductDetailsBottomSheet(
        show = state.displayProductDetailsBottomSheet,
        details = state.productDetails,
        onBottomSheetDismissed = onSbxDetailsBottomSheetDismissed,
    )
}

/**
 * Shows a two-line title block on the left and an amount on the right. The title block takes the
 * free width through weight(1f), so a long title wraps instead of pushing the amount off screen.
 */
@Composable
private fun IncludedNightsRow(
    includedNightsCount: String,
    includedNightsPrice: (Context) -> String,
    includedNightsPriceDescription: String,
) {
    Row(
        modifier = Modifier
            .background(Colors.primaryBackground)
            .padding(16.dp),
    ) {
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 16.dp),
        ) {
            // replaceKeyValue puts includedNightsCount, already a string such as "3", into the
            // included_nights placeholder of the localized title.
            Text(
                text = stringResource(R.string.price_breakdown_included_title).replaceKeyValue(
                    "included_nights",
                    includedNightsCount,
                ),
                style = Typography.body1Bold.copy(color = Colors.titlesHeadings),
            )
            // The lambda is called with LocalContext.current during composition, so its text is
            // resolved against the current resources each time the row composes.
            Text(
                text = includedNightsPrice(LocalContext.current),
                modifier = Modifier.padding(top = 4.dp),
                style = Typography.body2Bold.copy(color = Colors.body),
            )
        }
        // Bottom alignment lines the amount up with the second line of the left column, not with
        // the title.
        Text(
            text = includedNightsPriceDescription,
            modifier = Modifier.align(Alignment.Bottom),
            style = Typography.body1Bold.copy(
                color = Colors.titlesHeadings,
                textAlign = TextAlign.End,
            ),
        )
    }
}

/**
 * Shows the check-in and check-out lines, each with the label before the colon styled apart from
 * the inserted date.
 */
@Composable
private fun SelectedDatesRow(checkInDate: String, checkOutDate: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.primaryBackground)
            .padding(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Row {
            // The style key is sliced from the template after removeBoldTags but before the date
            // is inserted. For a template that starts with "Check-in:", indexOf returns 8 and
            // slice(0..8) yields the 9 characters "Check-in:". If there is no colon, indexOf
            // returns -1, the range 0..-1 is empty, and the key becomes an empty string.
            val checkInText = stringResource(R.string.price_breakdown_checkin_text).removeBoldTags()
            Text(
                // The label up to and including the colon gets its own style.
                text = buildStyledText(
                    checkInText.replaceKeyValue("check_in", checkInDate),
                    mapOf(checkInText.slice(0..checkInText.indexOf(":")) to Typography.body1Bold.copy(color = Colors.body))
                ),
                style = Typography.h4.copy(color = Colors.body),
            )
        }

        Row(modifier = Modifier.padding(top = 4.dp)) {
            // The check-out line works like the check-in line. It has its own template, its own
            // check_out placeholder and the same colon-based slicing.
            val checkOutText = stringResource(R.string.price_breakdown_checkout_text).removeBoldTags()
            Text(
                text = buildStyledText(
                    checkOutText.replaceKeyValue("check_out", checkOutDate),
                    mapOf(checkOutText.slice(0..checkOutText.indexOf(":")) to Typography.body1Bold.copy(color = Colors.body))
                ),
                style = Typography.h4.copy(color = Colors.body),
            )
        }
    }
}

/**
 * Draws the banner for BookingType.Plus as a full-width surface with small rounded corners, the
 * error50 tint and a 2dp shadow, inset 16dp on each side.
 */
@Composable
private fun ProvisionalBookingBanner() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.extraSmall,
            color = Colors.error50,
            shadowElevation = 2.dp,
        ) {}
    }
}

/**
 * Draws the plus add-on line with a tick icon, a title and a price.
 */
@Composable
private fun SbxPlusRow(sbxPrice: String, onPlusClick: () -> Unit) {
    Row(
        modifier = Modifier
            .background(Colors.primaryBackground)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
    ) {
        // Color.Unspecified leaves the drawable's own colours untinted.
        Icon(
            painter = painterResource(R.drawable.ic_plus_tick),
            contentDescription = null,
            tint = Color.Unspecified,
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 8.dp),
        ) {
            // The brand placeholder is always filled with the same fixed value, not with anything
            // from state.
            Text(
                text = stringResource(R.string.price_breakdown_plus_title).replaceKeyValues(
                    Pair("brand", "Acme"),
                ),
                style = Typography.body1Bold.copy(color = Colors.titlesHeadings),
            )
        }
        // The title column and the price both use weight(1f), so they split the width left after
        // the icon equally, and the price text is right-aligned within its half.
        Text(
            text = sbxPrice,
            modifier = Modifier.weight(1f),
            style = Typography.body1Bold.copy(
                color = Colors.titlesHeadings,
                textAlign = TextAlign.End,
            ),
        )
    }
}

@Composable
private fun MelveToRow(
    hasMelveTo: Boolean,
    melveToPrice: (Context) -> String,
    melveToPriceDescription: String,
) {
    // Returning nothing when hasMelveTo is false removes the row entirely. The price lambda is
    // not called in that case.
    if (hasMelveTo) {
        // The divider is drawn inside the hasMelveTo check. When there are no extra nights, no
        // stray line is left under the included-nights row.
        HorizontalDivider(color = Colors.neutrals50)

        Row(
            modifier = Modifier
                .background(Colors.primaryBackground)
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
        ) {
            // The icon is fixed at 18dp and tinted extraNight, unlike the plus row's icon, which
            // keeps its own colours.
            Icon(
                painter = painterResource(R.drawable.ic_melveto),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = Colors.extraNight,
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 8.dp, end = 16.dp),
                verticalArrangement = Arrangement.Top,
            ) {
                Text(
                    text = stringResource(R.string.price_breakdown_upsell_title),
                    style = Typography.body1Bold.copy(
                        color = Colors.titlesHeadings,
                    ),
                )
                Text(
                    text = melveToPrice(LocalContext.current),
                    modifier = Modifier.padding(top = 4.dp),
                    style = Typography.body2Bold.copy(color = Colors.body),
                )
            }
            Text(
                text = melveToPriceDescription,
                modifier = Modifier.align(Alignment.Bottom),
                style = Typography.body1Bold.copy(
                    color = Colors.titlesHeadings,
                    textAlign = TextAlign.End,
                ),
            )
        }
    }
}

/**
 * Draws the banner for BookingType.Standard. It matches the provisional banner in shape, inset and
 * shadow, and differs only in the info50 tint.
 */
@Composable
private fun InstantBookingBanner() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = MaterialTheme.shapes.extraSmall,
            color = Colors.info50,
            shadowElevation = 2.dp,
        ) {}
    }
}

/**
 * Shows the highlighted total line on the primary50 background.
 */
@Composable
private fun TotalPayRow(totalPayPrice: String) {
    // SpaceBetween pushes the label to the left edge and the amount to the right, whatever their
    // lengths.
    Row(
        modifier = Modifier.fillMaxWidth().background(Colors.primary50)
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Kotlin's uppercase() uses invariant locale rules, so the result does not depend on the
        // device locale.
        Text(
            text = stringResource(R.string.price_breakdown_total_to_pay)
                .uppercase(),
            style = Typography.body1Bold.copy(color = Colors.titlesHeadings),
        )
        Text(
            text = totalPayPrice,
            style = Typography.body1Bold.copy(color = Colors.titlesHeadings),
        )
    }
}

/**
 * Footer with two icon rows. Each row shows a localized label and then the preformatted value, 4dp
 * apart.
 */
@Composable
private fun PeopleAndNightsRow(
    includedPeople: String,
    totalStay: String,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Colors.primaryBackground)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // CenterVertically keeps the 20dp icon centred against the single line of body2 text.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(R.drawable.ic_number_people),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Colors.icons,
            )
            Text(
                text = stringResource(R.string.price_breakdown_people_text),
                modifier = Modifier.padding(start = 4.dp),
                style = Typography.body2.copy(color = Colors.body),
            )
            Text(
                text = includedPeople,
                modifier = Modifier.padding(start = 4.dp),
                style = Typography.body2.copy(color = Colors.body),
            )
        }

        // The stay row uses the same layout as the people row, with the calendar icon and
        // totalStay as its value.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(R.drawable.ic_new_calendar_with_day),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Colors.icons,
            )
            Text(
                text = stringResource(R.string.price_breakdown_total_stay_text),
                modifier = Modifier.padding(start = 4.dp),
                style = Typography.body2.copy(color = Colors.body),
            )
            Text(
                text = totalStay,
                modifier = Modifier.padding(start = 4.dp),
                style = Typography.body2.copy(color = Colors.body),
            )
        }
    }
}

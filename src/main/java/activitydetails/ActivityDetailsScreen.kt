/*
 * Renders an activity details page from one ActivityDetailsState and cross-fades between a loading
 * placeholder and the loaded layout. The loaded layout is a Scaffold. Its bottom bar picks a
 * single call-to-action by activity kind, and its body is a lazy list in which each section is
 * added only when its slice of state is present. Every user action goes up through a callback
 * parameter; the screen itself holds only the list scroll state and a coroutine scope used to
 * scroll. A product details bottom sheet is layered over the Scaffold in the same Box and is shown
 * or hidden purely from state.
 */
package activitydetails

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.activitydetails.ActivityDetailsState
import app.compose.composables.AnimatedContentFadeOnly
import app.contact.items.ContactItem
import app.place.Contact2
import app.util.orFalse
import app.availability.ServiceSlot
import app.booking.details.model.ContactPreference
import product.ProductDetailsBottomSheet
import theme.Colors
import kotlinx.coroutines.launch

/**
 * Stateless entry point: the caller owns the state and must handle every callback, and the loading
 * placeholder gets only the back callback so the user can leave before data arrives.
 */
@Composable
fun ActivityDetailsScreen(
    state: ActivityDetailsState,
    onBackButtonClicked: () -> Unit,
    onPriceBreakdownIconButtonClicked: () -> Unit,
    onReserveButtonClicked: () -> Unit,
    onFavoriteButtonClicked: () -> Unit,
    onSelectDatesButtonClicked: () -> Unit,
    onAddMelveToBannerClicked: () -> Unit,
    onWhatIsThisButtonClicked: () -> Unit,
    onContactTextClicked: (type: ContactItem) -> Unit,
    onReviewsSeeMoreTextButtonClicked: () -> Unit,
    onProductDetailsBottomSheetDismissed: () -> Unit,
    onMapClicked: () -> Unit,
    onWebViewCtaButtonClicked: () -> Unit,
) {
    // The content lambda branches on the flag it is given rather than reading state again, and the
    // fade runs only when isLoading flips between true and false.
    app.compose.composables.AnimatedContentFadeOnly(state.isLoading) { isLoading ->
        if (isLoading) {
            ActivityDetailsScreenLoading(onBackButtonClicked = onBackButtonClicked)
        } else {
            ActivityDetailsLoadedScreen(
                state = state,
                onBackButtonClicked = onBackButtonClicked,
                onPriceBreakdownIconButtonClicked = onPriceBreakdownIconButtonClicked,
                onReserveButtonClicked = onReserveButtonClicked,
                onFavoriteButtonClicked = onFavoriteButtonClicked,
                onSelectDatesButtonClicked = onSelectDatesButtonClicked,
                onAddMelveToBannerClicked = onAddMelveToBannerClicked,
                onWhatIsThisButtonClicked = onWhatIsThisButtonClicked,
                onContactTextClicked = onContactTextClicked,
                onReviewsSeeMoreTextButtonClicked = onReviewsSeeMoreTextButtonClicked,
                onProductDetailsBottomSheetDismissed = onProductDetailsBottomSheetDismissed,
                onMapClicked = onMapClicked,
                onWebViewCtaButtonClicked = onWebViewCtaButtonClicked,
            )
        }
    }
}

/**
 * The opt-in is needed because the list below uses stickyHeader, which is an experimental
 * foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ActivityDetailsLoadedScreen(
    state: ActivityDetailsState,
    onBackButtonClicked: () -> Unit,
    onPriceBreakdownIconButtonClicked: () -> Unit,
    onReserveButtonClicked: () -> Unit,
    onFavoriteButtonClicked: () -> Unit,
    onSelectDatesButtonClicked: () -> Unit,
    onAddMelveToBannerClicked: () -> Unit,
    onWhatIsThisButtonClicked: () -> Unit,
    onContactTextClicked: (type: ContactItem) -> Unit,
    onReviewsSeeMoreTextButtonClicked: () -> Unit,
    onProductDetailsBottomSheetDismissed: () -> Unit,
    onMapClicked: () -> Unit,
    onWebViewCtaButtonClicked: () -> Unit,
) {
    // The Box holds both the Scaffold and the bottom sheet added after it, and because later Box
    // children draw on top, the sheet can cover the bottom bar as well as the list.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // animateContentSize on the bar's column makes its height change smoothly when the chosen
        // call-to-action changes or disappears, for example when retail mode toggles and the bar
        // becomes empty.
        Scaffold(
            bottomBar = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .animateContentSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Add Cta Bottom Bar
                    if (!state.isInRetailMode) {
                        // The reservation banner appears in every non-retail case, above whichever
                        // call-to-action the when below selects.
                        ActivityDetailsReservationBanner(
                            serviceSlot = state.dates.availabilityStatus,
                            dateRange = state.dates.date,
                        )
                        // Only the first true branch runs, so an activity that is both special and
                        // isRaldeTia gets only the web view button.
                        when {
                            state.isSpecialActivity -> {
                                ActivityDetailsWebViewCta(onWebViewButtonClicked = onWebViewCtaButtonClicked)
                            }
                            state.isRaldeTia -> {
                                // The non-stay bar appears only when contactAndLocationData is
                                // present; its contact preference decides the buttons.
                                state.contactAndLocationData?.run {
                                    // Inside run, preference and items are read from
                                    // contactAndLocationData; when that data is null this branch
                                    // draws nothing, leaving only the reservation banner.
                                    ActivityDetailsRaldeTiaCta(
                                        ctaType = preference,
                                        contacts = items,
                                        onButtonClicked = onContactTextClicked,
                                    )
                                }
                            }
                            else -> {
                                // Default bar: the total price is the button title, and reserving
                                // is enabled only while canNavigateForward is true.
                                ActivityDetailsCta(
                                    title = state.totalPrice,
                                    isPriceBreakdownEnabled = state.showPriceBreakDownButton,
                                    enabled = state.canNavigateForward,
                                    onPriceBreakdownIconButtonClicked = onPriceBreakdownIconButtonClicked,
                                    onReserveButtonClicked = onReserveButtonClicked,
                                )
                            }
                        }
                    }
                }
            },
            containerColor = Colors.secondaryBackground,
        ) { paddingValues ->
            val listState = rememberLazyListState()
            // The scope is tied to this composition, so a scroll launched from a click is
            // cancelled if the screen leaves composition.
            val scope = rememberCoroutineScope()
            LazyColumn(
                modifier = Modifier
                    .background(Colors.primaryBackground)
                    .padding(paddingValues)
                    .fillMaxSize(),
                state = listState,
            ) {
                // The first list item is a sticky header, so every later index counts it.
                stickyHeader {
                    ActivityDetailsStickyHeader()
                }

                ActivityDetailsHeader(
                    isRaldeTia = state.isRaldeTia,
                    isLocked = state.isInRetailMode,
                    title = state.title,
                    images = state.images,
                    isFavoriteAvailable = state.shouldDisplayFavoriteButton,
                    isFavorite = state.isFavorite,
                    norviNoBrandRating = state.plusActivityData,
                    isSliderVisible = state.isPlusActivity,
                    rating = state.ratingData?.rating,
                    reviewCount = state.ratingData?.reviewsCount,
                    starLabel = null,
                    starCount = null,
                    peopleCount = state.peopleCount,
                    selectedDates = state.dates.formattedDate,
                    isPlusIndicatorVisible = state.isCustomerFavorite,
                    isTooltipVisible = state.showCustomerFavoriteDialog,
                    onBrandRatingTextClicked = {
                        scope.launch {
                            // Scrolls to the last index in the current layout, for example to
                            // index 9 when 10 items exist; this reaches the Ratings block only
                            // when ratingData is non-null, because that section is added last.
                            listState.animateScrollToItem(listState.layoutInfo.totalItemsCount - 1)
                        }
                    },
                    onFavoriteButtonClicked = onFavoriteButtonClicked,
                    onBackButtonClicked = onBackButtonClicked,
                    onSelectDatesButtonClicked = onSelectDatesButtonClicked,
                )

                // Extra-night banners are never shown in retail mode, matching the bottom bar,
                // which is also hidden in retail mode. The offer shows while a next night can be
                // added; once the selected dates run past the included duration, the added banner
                // shows instead.
                val melveToData = state.melveToData
                // The RaldeTia exclusion goes beyond the retail rule above: a RaldeTia activity
                // never shows either extra-night banner.
                if (melveToData != null && !state.isInRetailMode && !state.isRaldeTia) {
                    // The offer and the added banner are checked independently, so both appear,
                    // offer first, when the button is enabled and durationText is non-empty.
                    if (melveToData.isButtonEnabled) {
                        // Each banner gets its own preceding ActivityDetailsStickyHeader(true,
                        // 0.dp) item, so the pair is added or skipped as a unit.
                        item { ActivityDetailsStickyHeader(true, 0.dp) }
                        item {
                            ActivityDetailsAddExtraNightBanner(
                                price = melveToData.startDate,
                                onClick = onAddMelveToBannerClicked,
                                modifier = Modifier.padding(horizontal = 16.dp),
                            )
                        }
                    }
                    // An empty durationText means no added-night banner is shown.
                    if (melveToData.durationText.isNotEmpty()) {
                        item { ActivityDetailsStickyHeader(true, 0.dp) }
                        item {
                            ExtraNightAddedBanner(
                                title = melveToData.durationText,
                                price = melveToData.price,
                                modifier = Modifier.padding(horizontal = 16.dp),
                            )
                        }
                    }
                }

                // The cancellation policy is shown only after dates are chosen and never for
                // RaldeTia activities.
                if (state.dates.date != null && !state.isRaldeTia) {
                    item { ActivityDetailsStickyHeader(true, 0.dp) }
                    item {
                        // A null freeCancellationDate is read as no free cancellation, so the
                        // no-cancellation banner is shown rather than nothing.
                        if (state.freeCancellationDate == null) {
                            NoCancellationBanner(modifier = Modifier.padding(horizontal = 16.dp))
                        } else {
                            FreeCancellationBanner(
                                date = state.freeCancellationDate,
                                modifier = Modifier.padding(horizontal = 16.dp),
                            )
                        }
                    }
                }

                // The included-experiences section is present only when experience is non-null;
                // its sticky header uses the single-argument form, unlike the banner items above.
                if (state.experience != null) {
                    item { ActivityDetailsStickyHeader(true) }
                    item {
                        ActivityDetailsWhatIsIncluded(
                            includedExperiences = state.experience.vouchers,
                            includedDescription = state.experience.termAndCondition,
                            titleOfImage = state.experience.partnerImage,
                            descriptionOfImage = state.experience.partnerName,
                            isGiftSource = state.experience.partnerName != null,
                            fromSourceBox = state.bottomSheetProductDetails?.let {
                                // fromSourceBox is true only when bottom sheet details exist and
                                // their source and gifted titles match; null details give false
                                // through orFalse.
                                it.sourceTitle == it.giftedTitle
                            }.orFalse(),
                            onWhatIsThisButtonClicked = onWhatIsThisButtonClicked,
                        )
                    }
                }

                // Contacts and location appear whenever contact data exists, even for RaldeTia
                // activities whose bottom bar already shows contact buttons.
                if (state.contactAndLocationData != null) {
                    item { ActivityDetailsStickyHeader(true) }
                    item {
                        // isAvailable is true for any slot other than Unavailable, noNeedToBook
                        // holds only for the ON_PREMISES method, emailOnly holds only for an Email
                        // preference, and canBook simply mirrors isRaldeTia.
                        ActivityDetailsContactsAndLocation(
                            isAvailable = state.dates.availabilityStatus != ServiceSlot.Unavailable,
                            noNeedToBook = state.contactAndLocationData.method ==
                                Contact2.PreferredContactMethod.ON_PREMISES,
                            emailOnly = state.contactAndLocationData.preference is ContactPreference.Email,
                            contacts = state.contactAndLocationData.items,
                            canBook = state.isRaldeTia,
                            address = state.address,
                            coordinates = state.coordinates,
                            onContactTextClicked = onContactTextClicked,
                            onMapClicked = onMapClicked,
                        )
                    }
                }

                // Ratings must stay the last section added, since the rating text click scrolls to
                // the final list item to reach it.
                if (state.ratingData != null) {
                    item { ActivityDetailsStickyHeader(true) }
                    item {
                        // The header gets ratingData.reviewsCount while this block gets
                        // localReviewsCount and localReviews, so the two counts can differ.
                        Ratings(
                            rating = state.ratingData.rating,
                            reviewCount = state.ratingData.localReviewsCount,
                            reviews = state.ratingData.localReviews,
                            onSeeMoreTextButtonClicked = onReviewsSeeMoreTextButtonClicked,
                        )
                    }
                }
            }
        }
        // Visibility comes only from showProductDetailsBottomSheet, and dismissal is just reported
        // upward, so the caller must clear that flag or the sheet stays shown.
        ProductDetailsBottomSheet(
            show = state.showProductDetailsBottomSheet,
            details = state.bottomSheetProductDetails,
            onBottomSheetDismissed = onProductDetailsBottomSheetDismissed,
        )
    }
}

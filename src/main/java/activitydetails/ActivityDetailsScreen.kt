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
import kotlinx.coroutines.launch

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
    // Chooses between the loading and loaded screens with a fade; the back button stays wired
    // during loading so the user can leave before the data arrives.
    app.compose.composables.AnimatedContentFadeOnly { isLoading ->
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
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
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
                        ActivityDetailsReservationBanner(
                            reservation = state.dates.reservation,
                            date = state.dates.dateRange,
                        )
                        when {
                            // Branch order matters: an activity that is both special and non-stay
                            // gets the web view button, never the contact bar.
                            state.isSpecialActivity -> {
                                WebViewCta(onWebViewCtaButtonClicked = onWebViewCtaButtonClicked)
                            }
                            state.isRaldeTia -> {
                                // The non-stay bar appears only when contactAndLocationData is
                                // present and its options are explicitly enabled; a null isEnabled
                                // counts as false, so the bottom bar can end up holding just the
                                // reservation banner.
                                state.contactAndLocationData?.run {
                                    if (raldeTiaOptions.isEnabled.orFalse()) {
                                        ActivityDetailsRaldeTiaCta(
                                            raldeTiaOptions = raldeTiaOptions,
                                            contactInfo = contactItems,
                                            onContactTextClicked = onContactTextClicked,
                                        )
                                    }
                                }
                            }
                            else -> {
                                ActivityDetailsCta(
                                    totalPrice = state.totalPrice,
                                    showPriceBreakDownButton = state.showPriceBreakDownButton,
                                    canNavigateForward = state.canNavigateForward,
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
            // Scope tied to this composition, so a running scroll animation is cancelled when the
            // screen leaves.
            val scope = rememberCoroutineScope()
            LazyColumn(
                modifier = Modifier
                    .background(Colors.primaryBackground)
                    .padding(paddingValues)
                    .fillMaxSize(),
                state = listState,
            ) {
                // Pinned header that stays at the top while the list scrolls; the later
                // ActivityDetailsStickyHeader calls are ordinary items used as separators between
                // sections.
                stickyHeader {
                    ActivityDetailsStickyHeader()
                }

                // Rating fields are passed as nulls when ratingData is absent, so the header
                // handles a missing rating itself, while the Ratings section further down is left
                // out entirely.
                activityDetailsHeader(
                    isRaldeTia = state.isRaldeTia,
                    isInRetailMode = state.isInRetailMode,
                    title = state.title,
                    images = state.images,
                    shouldDisplayFavoriteButton = state.shouldDisplayFavoriteButton,
                    isFavorite = state.isFavorite,
                    plusActivityData = state.plusActivityData,
                    isPlusActivity = state.isPlusActivity,
                    rating = state.ratingData?.rating,
                    reviewCount = state.ratingData?.reviewCount,
                    ratingText = state.ratingData?.ratingText,
                    ratingCount = state.ratingData?.totalRatings,
                    peopleCount = state.peopleCount,
                    date = state.dates.label,
                    isCustomerFavorite = state.isCustomerFavorite,
                    showCustomerFavoriteDialog = state.showCustomerFavoriteDialog,
                    onSeeAllReviewsClicked = {
                        scope.launch {
                            // Scrolls to the last item in the list, which is the ratings section
                            // only while ratingData is non-null and stays appended after every
                            // other section; adding items after Ratings would make this land
                            // elsewhere. With an empty list totalItemsCount - 1 is -1.
                            listState.animateScrollToItem(listState.layoutInfo.totalItemsCount - 1)
                        }
                    },
                    onFavoriteButtonClicked = onFavoriteButtonClicked,
                    onBackButtonClicked = onBackButtonClicked,
                    onSelectDatesButtonClicked = onSelectDatesButtonClicked,
                )

                // Extra-night banners are never shown in retail mode, matching the bottom bar,
                // which is also hidden in retail mode.
                if (state.melveToData.showBanner && !state.isInRetailMode) {
                    // Each optional section adds a separator item and a content item together, so
                    // when a section is absent neither appears and no separator is left dangling.
                    item { ActivityDetailsStickyHeader(true, 0.dp) }
                    item {
                        ExtraNightBanner(
                            text = state.melveToData.bannerText,
                            onClick = onAddMelveToBannerClicked,
                            modifier = Modifier.padding(horizontal = 16.dp),
                        )
                    }
                }

                if (state.melveToData.showAddedBanner && !state.isInRetailMode) {
                    item { ActivityDetailsStickyHeader(true, 0.dp) }
                    item {
                        ExtraNightAddedBanner(
                            title = state.melveToData.addedTitle,
                            subtitle = state.melveToData.addedSubtitle,
                            modifier = Modifier.padding(horizontal = 16.dp),
                        )
                    }
                }

                // The cancellation banner needs a chosen date range and does not apply to non-stay
                // activities; a null freeCancellationDate means the no-cancellation message is
                // shown instead.
                if (state.dates.dateRange != null && !state.isRaldeTia) {
                    item { ActivityDetailsStickyHeader(true, 0.dp) }
                    item {
                        if (state.freeCancellationDate == null) {
                            NoCancellationBanner(modifier = Modifier.padding(horizontal = 16.dp))
                        } else {
                            FreeCancellationBanner(
                                cancellationDate = state.freeCancellationDate,
                                modifier = Modifier.padding(horizontal = 16.dp),
                            )
                        }
                    }
                }

                // Smart casts on state.experience, state.contactAndLocationData and
                // state.ratingData inside these blocks depend on those being stable vals of the
                // state object.
                if (state.experience != null) {
                    item { ActivityDetailsStickyHeader(true) }
                    item {
                        state.experience.whatIsIncludedDescription.showWhatIsIncluded(
                            groups = state.experience.groups,
                            title = state.experience.whatIsIncludedTitle,
                            footer = state.experience.whatIsIncludedFooter,
                            isPlus = state.plusActivityData != null,
                            onWhatIsThisButtonClicked = onWhatIsThisButtonClicked,
                            canNavigateForward = state.showWhatIsThisButton,
                        )
                    }
                }

                if (state.contactAndLocationData != null) {
                    item { ActivityDetailsStickyHeader(true) }
                    item {
                        ActivityDetailsContactsAndLocation(
                            isRaldeTia = state.isRaldeTia,
                            isOrganizer = state.contactAndLocationData.preferredContactMethod ==
                                Contact2.PreferredContactMethod.ON_PREMISES,
                            shouldShowHostDetails = state.contactAndLocationData.raldeTiaOptions is LocationWithMap &&
                                !state.contactAndLocationData.raldeTiaOptions.isEnabled,
                            contactInfo = state.contactAndLocationData.contactItems,
                            paddingEnabled = true,
                            contactText = state.contactAndLocationData.contactText.orEmpty(),
                            locationData = state.contactAndLocationData.locationData,
                            onContactTextClicked = onContactTextClicked,
                            onLocationClicked = onMapClicked,
                        )
                    }
                }

                if (state.ratingData != null) {
                    item { ActivityDetailsStickyHeader(true) }
                    item {
                        Ratings(
                            rating = state.ratingData.rating,
                            count = state.ratingData.reviewCount,
                            ratingsList = state.ratingData.ratingsList,
                            onSeeMoreReviewsClicked = onReviewsSeeMoreTextButtonClicked,
                        )
                    }
                }
            }
        }
        // Drawn as a sibling after the Scaffold inside the Box, so the sheet sits above both the
        // list and the bottom bar rather than inside the scrolling content.
        ProductDetailsBottomSheet(
            show = state.showProductDetailsBottomSheet,
            content = state.bottomSheetProductDetails,
            onBottomSheetDismissed = onProductDetailsBottomSheetDismissed,
        )
    }
}

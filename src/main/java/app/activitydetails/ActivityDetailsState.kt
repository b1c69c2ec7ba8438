package app.activitydetails

import app.booking.details.model.ActivityDetails
import app.booking.details.model.ContactDetails
import app.booking.details.model.DateHeader
import app.booking.details.model.FavoriteListUiState
import app.booking.details.model.PriceInfo
import app.booking.details.model.PricingDetails
import app.contact.items.ProductDetails2
import app.place.Coordinates2
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Immutable UI state snapshot for the activity details screen; every field has a default, so
 * ActivityDetailsState() is the initial state. isLoading starts true, so a fresh state reads as
 * loading until replaced. Nullable sections stay null until their data is set, and images starts
 * as an empty list rather than null. Being a data class, updates go through copy().
 * The sections are the models ActivityDetailsHelper builds: the plus price ([PriceInfo]), the
 * ratings and reviews ([PricingDetails]), the date header ([DateHeader]), the extra-night and
 * price data of the selected dates ([ActivityDetails]), what is included ([FavoriteListUiState])
 * and the partner contacts ([ContactDetails]).
 */
data class ActivityDetailsState(
    val isSpecialActivity: Boolean = false,
    val isRaldeTia: Boolean = false,
    val isInRetailMode: Boolean = false,
    val isFridayEnabled: Boolean = false,

    val isLoading: Boolean = true,
    val shouldDisplayFavoriteButton: Boolean = false,
    val isFavorite: Boolean = false,
    val isCustomerFavorite: Boolean = false,
    val showCustomerFavoriteDialog: Boolean = false,

    val images: ImmutableList<String> = persistentListOf(),

    val isPlusActivity: Boolean = false,
    val plusActivityData: PriceInfo? = null,
    val title: String = "",

    val ratingData: PricingDetails? = null,
    val peopleCount: String = "",
    val dates: DateHeader = DateHeader(date = null, formattedDate = null, availabilityStatus = null),

    val melveToData: ActivityDetails? = null,
    val freeCancellationDate: String? = null,

    val experience: FavoriteListUiState? = null,
    val contactAndLocationData: ContactDetails? = null,
    val address: String = "",
    val coordinates: Coordinates2? = null,
    val showPriceBreakDownButton: Boolean = false,
    val canNavigateForward: Boolean = false,
    val totalPrice: String = "",
    val showProductDetailsBottomSheet: Boolean = false,
    val bottomSheetProductDetails: ProductDetails2? = null
)

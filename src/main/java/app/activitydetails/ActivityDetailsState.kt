package app.activitydetails

import app.activitydetails.model.ActivityDetailsFragmentDirections
import app.activitydetails.model.ContactAndLocationData
import app.activitydetails.model.ExperienceData
import app.activitydetails.model.FormInputValidationDelegate
import app.activitydetails.model.GetSelectedVoucherUseCase
import app.activitydetails.model.LanguageManager
import app.common.ImmutableList
import app.common.emptyImmutableList
import app.contact.items.ProductDetails2

/**
 * Immutable UI state snapshot for the activity details screen; every field has a default, so
 * ActivityDetailsState() is the initial state. isLoading starts true, so a fresh state reads as
 * loading until replaced. Nullable sections stay null until their data is set, and images starts
 * as an empty list rather than null. Being a data class, updates go through copy().
 */
internal data class ActivityDetailsState(
    val isSpecialActivity: Boolean = false,
    val isRaldeTia: Boolean = false,
    val isInRetailMode: Boolean = false,
    val isFridayEnabled: Boolean = false,

    val isLoading: Boolean = true,
    val shouldDisplayFavoriteButton: Boolean = false,
    val isFavorite: Boolean = false,
    val isCustomerFavorite: Boolean = false,
    val showCustomerFavoriteDialog: Boolean = false,

    val images: ImmutableList<String> = emptyImmutableList(),

    val isPlusActivity: Boolean = false,
    val plusActivityData: LanguageManager? = null,
    val title: String = "",

    val ratingData: GetSelectedVoucherUseCase? = null,
    val peopleCount: String = "",
    val dates: ActivityDetailsFragmentDirections = ActivityDetailsFragmentDirections(),

    val melveToData: FormInputValidationDelegate = FormInputValidationDelegate(),
    val freeCancellationDate: String? = null,

    val experience: ExperienceData? = null,
    val contactAndLocationData: ContactAndLocationData? = null,
    val showPriceBreakDownButton: Boolean = false,
    val canNavigateForward: Boolean = false,
    val totalPrice: String = "",
    val showProductDetailsBottomSheet: Boolean = false,
    val bottomSheetProductDetails: ProductDetails2? = null
)

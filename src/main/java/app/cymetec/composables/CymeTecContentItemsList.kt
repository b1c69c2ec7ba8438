/*
 * Builds a scrolling list of location search suggestions whose sections depend on the loading
 * flag, the query length, the found items and an error flag. The top composable checks each
 * condition in turn and hands its LazyListScope to private helpers. Those helpers append header,
 * row, divider and spacer items from CymeTecItemsLambdas, and each section ends with a row that
 * calls onSearchAnywhereClicked. Every location row is drawn by ListItem, and a click passes the
 * chosen BookingSearchLocation back through onLocationClicked.
 */
package app.cymetec.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.search2.BookingSearchLocation
import com.norvino.beneficiary.core.utils.buildStyledText
import app.compose.composables.promptNoticeAnnotated
import designsystem.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import modifiers.appClickable
import theme.AppColors
import theme.AppTypography
import app.util.replaceKeyValue

/**
 * The non-loading checks are not exclusive: a query under three characters with a non-empty
 * foundItems emits the default section and then the found section, and an error with a non-empty
 * foundItems emits the found section and then the error section.
 */
@Composable
fun CymeTecContentItemsList(
    isLoading: Boolean,
    searchText: String?,
    foundItems: ImmutableList<BookingSearchLocation>?,
    recentSearches: ImmutableList<BookingSearchLocation>?,
    itemWithError: Boolean,
    onLocationClicked: (BookingSearchLocation) -> Unit,
    onSearchAnywhereClicked: () -> Unit
) {
    // Scrolling is turned off while loading, so the user cannot scroll through the placeholder
    // rows.
    LazyColumn(
        modifier = Modifier
            .background(AppColors.secondaryBackground),
        contentPadding = PaddingValues(top = 8.dp),
        userScrollEnabled = !isLoading
    ) {
        if (isLoading) {
            addSpacedItems(this)
        }

        // A null query counts as length 0, so null or "ro" (length 2) shows recent searches, while
        // "rom" (length 3) moves on to the result, no-result or error branches.
        if (!isLoading && (searchText?.length ?: 0) < 3) {
            getDefaultState(
                this@LazyColumn,
                recentSearches.orEmpty().toImmutableList(),
                onLocationClicked,
                onSearchAnywhereClicked
            )
        }

        if (!isLoading && !foundItems.isNullOrEmpty()) {
            getItemsFoundState(
                this@LazyColumn,
                foundItems,
                onLocationClicked,
                onSearchAnywhereClicked
            )
        }

        // This branch requires foundItems to be non-null and empty; with three or more characters,
        // a null foundItems and no error, no branch adds anything and the list stays empty.
        if (!isLoading && (searchText?.length ?: 0) >= 3 && (foundItems?.isEmpty() == true && !itemWithError)) {
            getNoResultsState(
                this@LazyColumn,
                searchText.orEmpty(),
                recentSearches.orEmpty().toImmutableList(),
                onLocationClicked,
                onSearchAnywhereClicked
            )
        }

        if (!isLoading && (searchText?.length ?: 0) >= 3 && itemWithError) {
            // The error section is given the recent searches as its list, not foundItems.
            getErrorState(
                this@LazyColumn,
                recentSearches.orEmpty().toImmutableList(),
                onLocationClicked,
                onSearchAnywhereClicked
            )
        }
    }
}

/* =========================
 * UI States
 * ========================= */

private fun getDefaultState(
    scope: LazyListScope,
    recentSearches: ImmutableList<BookingSearchLocation>,
    onItemSelected: (BookingSearchLocation) -> Unit,
    onSearchFuseClicked: () -> Unit
) {
    // Message and divider come first, then the recent searches (skipped when empty), then the
    // search-anywhere row, whose empty type means no detail text is shown.
    scope.item(content = CymeTecItemsLambdas.emptyMessageLambda)
    scope.item(content = CymeTecItemsLambdas.dividerLambda)
    addItems(scope, recentSearches, onItemSelected)
    scope.item {
        ListItem(
            value = stringResource(R.string.search_for_anywhere_label),
            type = "",
            onClick = onSearchFuseClicked
        )
    }
}

/**
 * Same layout as the default state apart from itemDividerLambda; its foundItems parameter receives
 * the caller's recent searches.
 */
private fun getErrorState(
    scope: LazyListScope,
    foundItems: ImmutableList<BookingSearchLocation>,
    onItemSelected: (BookingSearchLocation) -> Unit,
    onSearchFuseClicked: () -> Unit
) {
    scope.item(content = CymeTecItemsLambdas.emptyMessageLambda)
    scope.item(content = CymeTecItemsLambdas.itemDividerLambda)
    addItems(scope, foundItems, onItemSelected)
    scope.item {
        ListItem(
            value = stringResource(R.string.search_for_anywhere_label),
            type = "",
            onClick = onSearchFuseClicked
        )
    }
}

private fun getItemsFoundState(
    scope: LazyListScope,
    foundItems: ImmutableList<BookingSearchLocation>,
    onItemSelected: (BookingSearchLocation) -> Unit,
    onSearchFuseClicked: () -> Unit
) {
    // Found rows are built inline rather than through addItems, so they get no recent-searches
    // title or thin spacer, and each description has its first character upper-cased, so "city"
    // becomes "City"; a null description gives an empty type.
    scope.item(content = CymeTecItemsLambdas.titleListLambda)

    // Found list
    scope.itemsIndexed(foundItems) { _, compareTravel ->
        ListItem(
            value = compareTravel.name,
            type = compareTravel.description?.replaceFirstChar { it.uppercase() }.orEmpty(),
            onClick = { onItemSelected(compareTravel) }
        )
    }

    scope.item(content = CymeTecItemsLambdas.spacerLambda)
    scope.item {
        ListItem(
            value = stringResource(R.string.search_for_anywhere_label),
            type = "",
            onClick = onSearchFuseClicked
        )
    }
}

/**
 * Appends a title, one row per item and a thin spacer, but returns before adding anything when the
 * list is empty, so a bare title never appears; descriptions are used as given, with null turned
 * into an empty type.
 */
private fun addItems(
    scope: LazyListScope,
    items: ImmutableList<BookingSearchLocation>,
    onItemSelected: (BookingSearchLocation) -> Unit
) {
    if (items.isEmpty()) return

    scope.item(content = CymeTecItemsLambdas.recentSearchesTitleLambda)

    // ItemSelectAction binds each row's own item to the shared callback.
    scope.items(items) { item ->
        ListItem(
            value = item.name,
            type = item.description.orEmpty(),
            onClick = ItemSelectAction(onItemSelected, item)
        )
    }

    scope.item(content = CymeTecItemsLambdas.thinSpacerLambda)
}

private fun getNoResultsState(
    scope: LazyListScope,
    searchText: String,
    recentSearches: ImmutableList<BookingSearchLocation>,
    onItemSelected: (BookingSearchLocation) -> Unit,
    onSearchFuseClicked: () -> Unit
) {
    // The description resource has its searchCriteria key filled with the query, and
    // buildStyledText is given that same query mapped to the subtitle style, so the typed text is
    // styled apart from the rest of the message.
    scope.item {
        promptNoticeAnnotated(
            title = stringResource(R.string.predictive_search_no_results_title),
            message = buildStyledText(
                stringResource(R.string.predictive_search_no_results_desc).replaceKeyValue("searchCriteria", searchText),
                mapOf(searchText to AppTypography.subtitle)
            ),
            modifier = Modifier
                .background(AppColors.primaryBackground)
        )
    }
    scope.item(content = CymeTecItemsLambdas.noResultsLambda)
    addItems(scope, recentSearches, onItemSelected)
    scope.item {
        ListItem(
            value = stringResource(R.string.search_for_anywhere_label),
            type = "",
            onClick = onSearchFuseClicked
        )
    }
}

// Content shown while loading: a header item followed by 30 placeholder rows
private fun addSpacedItems(scope: LazyListScope) {
    scope.item(content = CymeTecItemsLambdas.shimmerLoadingLambda)
    // items(count) passes indexes 0 to 29 to the shared itemsLambda.
    scope.items(30, itemContent = CymeTecItemsLambdas.itemsLambda)
}

/* =========================
 * List Item UI
 * ========================= */

@Composable
fun ListItem(
    value: String,
    type: String,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = AppColors.primaryBackground)
            .appClickable(onClick = onClick)
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The content description appends " Option" to the value, for example "Rome Option".
            Icon(
                painter = painterResource(R.drawable.ic_experience_location),
                contentDescription = "$value Option",
                modifier = Modifier
                    .size(16.dp),
                tint = AppColors.primary500
            )
            // With value "Rome" and type "City" the label is "Rome - City", and " - City" is
            // mapped to the secondary text colour; an empty type gives an empty detail, so only
            // the value is shown.
            val detail = type.takeIf { it.isNotEmpty() }?.let { " - $it" } ?: ""
            Text(
                text = buildStyledText(
                    value + detail,
                    mapOf(detail to AppTypography.body1.copy(color = AppColors.textSecondary))
                ),
                modifier = Modifier.padding(start = 16.dp),
                style = AppTypography.body1.copy(color = AppColors.textPrimary)
            )
        }
    }
}

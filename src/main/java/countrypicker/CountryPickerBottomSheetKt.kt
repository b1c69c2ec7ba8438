/*
 * Shows a modal bottom sheet that lists every country with its flag, localized name and,
 * optionally, its phone code, filtered by a search field, and passes the tapped country to the
 * caller. The caller controls visibility through isOpened, which one effect turns into show or
 * hide calls on the sheet state. A second effect watches where the sheet settles and calls
 * onDismissRequest whenever it comes to rest Hidden. The query is stored in state, and the list is
 * filtered from it on each recomposition.
 */
package countrypicker

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.country.CountryLookup
import com.norvino.beneficiary.api.model.Country
import countrydata.CountryUtils
import countryresources.CountryCodeUtils

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CountryPickerBottomSheet(
    title: @Composable () -> Unit,
    isOpened: Boolean,
    showCode: Boolean = false,
    onItemSelected: (Country) -> Unit,
    onDismissRequest: () -> Unit,
    content: @Composable () -> Unit,
) {
    val context = LocalContext.current
    // The list is built once and kept across recompositions, so a later change of context does not
    // reload it.
    val countries = remember { CountryUtils.getAllCountries(context) }
    var countryList = remember { countries.toMutableList() }
    // This indexes the first entry, so getAllCountries must return at least one country or
    // composition throws.
    val selectedCountry = remember { mutableStateOf(countries[0]) }
    val searchQuery = remember { mutableStateOf("") }
    // The sheet starts Hidden whatever isOpened is, and the effect below moves it to the requested
    // state.
    val modalState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)

    // This is keyed on isOpened, so it reruns only when the flag flips. A new run cancels any show
    // or hide animation still in progress.
    LaunchedEffect(isOpened) {
        if (isOpened) {
            modalState.show()
        } else {
            modalState.hide()
        }
    }

    // This fires each time the settled value changes, for example after a swipe down or a tap
    // outside, so the caller can reset isOpened. It also runs on first composition, while the
    // state is still Hidden.
    LaunchedEffect(modalState.currentValue) {
        if (modalState.currentValue == ModalBottomSheetValue.Hidden) {
            onDismissRequest()
        }
    }

    ModalBottomSheetLayout(
        sheetContent = {
            title()
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The text returned by the field replaces the stored query each time this column
                // recomposes, and the filter below reads that query.
                searchQuery.value = countrySearchField(modalState)

                LazyColumn(contentPadding = PaddingValues(16.dp)) {
                    // An empty query shows the whole list. For example, "ger" shows whatever
                    // searchCountries returns for that text.
                    val filteredCountries =
                        if (searchQuery.value.isEmpty()) countryList
                        else CountryUtils.searchCountries(countryList, searchQuery.value)

                    items(filteredCountries) { country ->
                        val iso = country.code.lowercase()
                        Row(
                            modifier = Modifier.padding(12.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Only this weighted inner row is clickable, so a tap on the phone
                            // code does not select. Selecting does not close the sheet; the caller
                            // decides that through isOpened.
                            Row(
                                modifier = Modifier
                                    .weight(1f)
                                    .clickable(
                                        onClick = {
                                            selectedCountry.value = country
                                            onItemSelected(selectedCountry.value)
                                        }
                                    ),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically

                            ) { // Row to align items
                                Image(
                                    painter = painterResource(
                                        id = CountryCodeUtils.getFlagResourceId(iso)
                                    ),
                                    contentDescription = "",
                                    modifier = Modifier.height(20.dp).width(20.dp),
                                    contentScale = ContentScale.Crop
                                )
                                // When resolveCountryId returns null, the row shows an empty name
                                // next to the flag.
                                Text(
                                    text =
                                        CountryLookup.resolveCountryId(iso)?.let {
                                            stringResource(
                                                id = it
                                            )
                                        } ?: "",
                                    modifier = Modifier.padding(start = 8.dp)
                                ) // Add padding to separate text from image
                            }
                            // The phone code is placed outside the weighted row, so it stays at
                            // the end of the line.
                            if (showCode) {
                                Text(
                                    text = CountryCodeUtils.getPhoneCode(iso),
                                    modifier = Modifier.padding(start = 8.dp),
                                    color = Color.Black,
                                )
                            }

                        }
                        // A divider follows every row, the last one included.
                        Divider(
                            color = Color.LightGray,
                            thickness = 0.5.dp
                        )
                    }
                }
            }
        },
        sheetState = modalState,
        sheetShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        content = content
    )
}

/*
 * Keeps the query as local state and hands it back on every recomposition, so the caller filters
 * the list with the current text. The sheet's visibility drives a side effect that resets the
 * query.
 */
package countrypicker

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds

/**
 * Search field at the top of the country sheet; returns the text typed so far. The text is cleared
 * whenever the sheet is hidden, so it opens again on the whole list.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun countrySearchField(modalState: ModalBottomSheetState): String {
    // remember keeps the text across recompositions; it starts empty on first composition.
    var query by remember { mutableStateOf("") }

    // The effect is keyed on visibility, so it restarts each time the sheet shows or hides; only
    // the hidden case clears the text.
    LaunchedEffect(modalState.isVisible) {
        if (!modalState.isVisible) query = ""
    }

    OutlinedTextField(
        value = query,
        onValueChange = { query = it },
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        placeholder = { Text(text = stringResource(StringIds.search)) },
        singleLine = true,
    )
    return query
}

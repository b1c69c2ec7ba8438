/*
 * Shows a full-width header with a section title above a teaser line, both read from string
 * resources.
 */
package melveto.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import theme.Typography

@Composable
fun MelveToTabTitleBanner() {
    Column(Modifier.fillMaxWidth()) {
        // The title uses the section-title style and the teaser below it the body style.
        Text(stringResource(StringIds.extra_nights_list_title), style = Typography.sectionTitles)
        // The top padding leaves an 8 dp gap between the title and the teaser.
        Text(stringResource(StringIds.extra_nights_list_teaser), Modifier.padding(top = 8.dp), style = Typography.body1)
    }
}

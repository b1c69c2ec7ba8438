/*
 * Lays out a full-size screen on the secondary background: the top bar first, an 8 dp gap, then
 * the content, stacked from the top and aligned to the start.
 */
package app.compose.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.Colors

@Composable
fun MainContentContainer(
  modifier: Modifier = Modifier,
  topBar: @Composable () -> Unit,
  content: @Composable () -> Unit,
) {
  // The caller's modifier is chained after fillMaxSize and background, so it adds to them rather
  // than replacing them.
  Surface(
    modifier = Modifier
      .fillMaxSize()
      .background(Colors.secondaryBackground)
      .then(modifier)
  ) {
    Column(
      modifier = Modifier
        .fillMaxSize()
        .background(Colors.secondaryBackground),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      topBar()
      Spacer(modifier = Modifier.height(8.dp))
      content()
    }
  }
}

/*
 * Shows a loading placeholder for the vouchers list: a padded column of four shimmer cards spaced
 * 16dp apart, each card with empty content.
 */
package vouchers.list.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.Colors
import shimmer.ShimmerContainer

@Composable
public fun VouchersListLoading() {
  Column(modifier = Modifier.padding(top = 16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
    repeat(4) { VoucherLoadingCard(it) }
  }
}

@Composable
private fun VoucherLoadingCard(index: Int) {
  ShimmerContainer(
    colorCenter = Colors.neutrals100,
    barWidth = 150.dp,
    barAngle = 30.0f,
    durationMillis = 800,
    delayMillis = 800,
    repeatCount = index * 50,
  ) {
  }
}

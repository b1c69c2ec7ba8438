package vouchers.list.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.toImmutableList
import resources.R
import theme.AppTheme
import app.voucher3.VoucherStatus
import vouchers.VoucherFactory

internal object ComposableSingletons {
  /**
   * A divider 10.dp thick spanning the full width of a lazy list item.
   */
  val lambda1: @Composable LazyItemScope.() -> Unit = {
      HorizontalDivider(
        modifier = Modifier
            .fillMaxWidth(),
        thickness = 10.dp,
        color = AppTheme.dividerColor
      )
    }
  /**
   * contentDescription is null, so accessibility services treat the icon as decorative. Tint
   * Color.Unspecified draws the drawable in its own colours instead of the local content colour.
   */
  val lambda2: @Composable () -> Unit = {
      Icon(
        painter = painterResource(id = R.drawable.ic_dots),
        contentDescription = null,
        tint = Color.Unspecified
      )
    }
  val lambda3: @Composable () -> Unit = {
      LazyColumn {
        // The three callbacks are empty, so taps in these lists do nothing. Each list holds
        // exactly one voucher.
        VoucherList(
          this,
          false,
          R.string.homepage_section_title_active,
          listOf(VoucherFactory.voucher()).toImmutableList(),
          {
          },
          {
          },
          {
          }
        )
      }
    }
  /**
   * Wrapping in Surface gives the list a themed background and content colour. The even-numbered
   * lambdas do this for the odd-numbered list before them.
   */
  val lambda4: @Composable () -> Unit = {
      Surface(
        content = ComposableSingletons.lambda3
      )
    }
  /**
   * Variant with status REFUNDED. Every other field comes from the factory voucher, so only the
   * status differs from the active case.
   */
  val lambda5: @Composable () -> Unit = {
      LazyColumn {
        VoucherList(
          this,
          false,
          R.string.homepage_section_title_expired,
          listOf(
              VoucherFactory.voucher().copy(
              status = VoucherStatus.REFUNDED
            )
          ).toImmutableList(),
          {
          },
          {
          },
          {
          }
        )
      }
    }
  val lambda6: @Composable () -> Unit = {
      Surface(
        content = ComposableSingletons.lambda5
      )
    }
  /**
   * Variant where the product exists but has activityCount set to 0, so the zero-activity case
   * renders under the expired title.
   */
  val lambda7: @Composable () -> Unit = {
      LazyColumn {
        VoucherList(
          this,
          false,
          R.string.homepage_section_title_expired,
          listOf(
              VoucherFactory.voucher().copy(
              product = VoucherFactory.voucher().product?.copy(activityCount = 0)
            )
          ).toImmutableList(),
          {
          },
          {
          },
          {
          }
        )
      }
    }
  val lambda8: @Composable () -> Unit = {
      Surface(
        content = ComposableSingletons.lambda7
      )
    }
  /**
   * Variant where the voucher has no product at all, so VoucherList must render a row without any
   * product data.
   */
  val lambda9: @Composable () -> Unit = {
      LazyColumn {
        VoucherList(
          this,
          false,
          R.string.homepage_section_title_expired,
          listOf(
              VoucherFactory.voucher().copy(product = null)
          ).toImmutableList(),
          {
          },
          {
          },
          {
          }
        )
      }
    }
  val lambda10: @Composable () -> Unit = {
      Surface(
        content = ComposableSingletons.lambda9
      )
    }
}

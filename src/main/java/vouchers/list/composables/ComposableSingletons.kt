/*
 * Holds ready-made composable lambdas as fields of one object: a shimmering skeleton of a voucher
 * card, two loading wrappers, a thick divider, a dots icon and four single-voucher sample lists.
 * The fields chain by reference. Each Surface or SurfaceComponent.surface wrapper takes an earlier
 * field as its content, so `lambda-3` renders `lambda-2`, `lambda-5` renders `lambda-4`, and
 * lambda4, lambda6, lambda8 and lambda10 render lambda3, lambda5, lambda7 and lambda9. The sample
 * lists build their data from VoucherFactory.voucher() and vary the section title or one field of
 * the voucher, with all three callbacks left empty. The wrappers read the fields they reference
 * only when they run, so declaration order inside the object does not affect them.
 */
package vouchers.list.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import effects.ShimmerModifiers
import material3.resources.SurfaceComponent
import shimmer.ShimmerScope
import theme.Colors
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import kotlinx.collections.immutable.toImmutableList
import resources.R
import theme.AppTheme
import app.voucher3.VoucherStatus
import vouchers.VoucherFactory

/**
 * Every field is a val set once when the object is first accessed, so each lambda is one shared
 * instance that callers can pass around without rebuilding it on recomposition.
 */
internal object ComposableSingletons {
    // Shimmering placeholder card shown while the voucher list loads.
    val `lambda-1`: @Composable ShimmerScope.() -> Unit = {
        SurfaceComponent.surface(
            modifier = Modifier
                .wrapContentHeight()
                .padding(horizontal = 16.dp),
            shape = RoundedCornerShape(8.dp),
            color = Colors.neutrals50,
            shadowElevation = 4.dp,
            content = {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Both sides of this row come out the same height. The right column is a 30dp
                    // bar, then 8dp of top padding, an 18dp bar, and a 4dp gap plus a second 18dp
                    // bar, which gives 30 + 8 + 18 + 22 = 78dp, matching the 78dp square on the
                    // left. Each bar's padding comes before its height and background, so the gap
                    // stays outside the painted area. The two inner columns share the width
                    // through weight(1f), so the 0.7f and 0.9f bars are fractions of each half.
                    // For a 100dp half, that is 70dp and 90dp.
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                        content = {
                            Spacer(
                                modifier = ShimmerModifiers
                                    .shimmerEffect(
                                        shimmer = Modifier
                                            .size(78.dp)
                                            .background(
                                                color = Colors.primaryBackground,
                                                shape = RoundedCornerShape(8.dp),
                                            )
                                            .drawShimmer(),
                                    ),
                            )
                            Column(
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(start = 16.dp),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start,
                                content = {
                                    Spacer(
                                        modifier = ShimmerModifiers
                                            .shimmerEffect(
                                                shimmer = Modifier
                                                    .height(30.dp)
                                                    .fillMaxWidth()
                                                    .background(
                                                        color = Colors.primaryBackground,
                                                        shape = RoundedCornerShape(8.dp),
                                                    )
                                                    .drawShimmer(),
                                            ),
                                    )
                                    Row(
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top,
                                        content = {
                                            Column(
                                                modifier = Modifier
                                                    .weight(1f)
                                                    .padding(top = 8.dp),
                                                verticalArrangement = Arrangement.Top,
                                                horizontalAlignment = Alignment.Start,
                                                content = {
                                                    Spacer(
                                                        modifier = ShimmerModifiers
                                                            .shimmerEffect(
                                                                shimmer = Modifier
                                                                    .height(18.dp)
                                                                    .fillMaxWidth(0.7f)
                                                                    .background(
                                                                        color = Colors.primaryBackground,
                                                                        shape = RoundedCornerShape(8.dp),
                                                                    )
                                                                    .drawShimmer(),
                                                            ),
                                                    )
                                                    Spacer(
                                                        modifier = ShimmerModifiers
                                                            .shimmerEffect(
                                                                shimmer = Modifier
                                                                    .padding(top = 4.dp)
                                                                    .height(18.dp)
                                                                    .fillMaxWidth(0.9f)
                                                                    .background(
                                                                        color = Colors.primaryBackground,
                                                                        shape = RoundedCornerShape(8.dp),
                                                                    )
                                                                    .drawShimmer(),
                                                            ),
                                                    )
                                                },
                                            )
                                            Column(
                                                modifier = Modifier
                                                    .weight(1f)
                                                    .padding(top = 8.dp),
                                                verticalArrangement = Arrangement.Top,
                                                horizontalAlignment = Alignment.Start,
                                                content = {
                                                    Spacer(
                                                        modifier = ShimmerModifiers
                                                            .shimmerEffect(
                                                                shimmer = Modifier
                                                                    .height(18.dp)
                                                                    .fillMaxWidth(0.7f)
                                                                    .background(
                                                                        color = Colors.primaryBackground,
                                                                        shape = RoundedCornerShape(8.dp),
                                                                    )
                                                                    .drawShimmer(),
                                                            ),
                                                    )
                                                    Spacer(
                                                        modifier = ShimmerModifiers
                                                            .shimmerEffect(
                                                                shimmer = Modifier
                                                                    .padding(top = 4.dp)
                                                                    .height(18.dp)
                                                                    .fillMaxWidth(0.9f)
                                                                    .background(
                                                                        color = Colors.primaryBackground,
                                                                        shape = RoundedCornerShape(8.dp),
                                                                    )
                                                                    .drawShimmer(),
                                                            ),
                                                    )
                                                },
                                            )
                                        },
                                    )
                                },
                            )
                        },
                    )
                    // This bottom row sits 32dp below the top row, with 16dp between its items.
                    // The first bar takes whatever width is left by weight(1f) after the fixed
                    // 30dp square and the 16dp gap. Unlike the Spacers in the row above, these two
                    // Spacers call drawShimmer() directly on their modifier chain and are not
                    // passed through ShimmerModifiers.shimmerEffect.
                    Row(
                        modifier = Modifier.padding(top = 32.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                        verticalAlignment = Alignment.Top,
                        content = {
                            Spacer(
                                modifier = Modifier
                                    .height(30.dp)
                                    .weight(1f)
                                    .background(
                                        color = Colors.primaryBackground,
                                        shape = RoundedCornerShape(8.dp),
                                    )
                                    .drawShimmer(),
                            )
                            Spacer(
                                modifier = Modifier
                                    .size(30.dp)
                                    .background(
                                        color = Colors.primaryBackground,
                                        shape = RoundedCornerShape(8.dp),
                                    )
                                    .drawShimmer(),
                            )
                        },
                    )
                }
            },
        )
    }
    /**
     * Calls VouchersListLoading with no arguments. Its only use in this object is as the content
     * of `lambda-3`.
     */
    val `lambda-2`: @Composable () -> Unit = {
        VouchersListLoading()
    }
    /**
     * Passes only content to SurfaceComponent.surface, so every other parameter of that call keeps
     * its default.
     */
    val `lambda-3`: @Composable () -> Unit = {
        SurfaceComponent.surface(
            content = `lambda-2`,
        )
    }
    /**
     * The literal 0 is handed straight to LoadingCard, and its meaning is defined there.
     */
    val `lambda-4`: @Composable () -> Unit = {
        LoadingCard(0)
    }
    /**
     * This is the same wrapping pattern as `lambda-3`, here around the LoadingCard field
     * `lambda-4`.
     */
    val `lambda-5`: @Composable () -> Unit = {
        SurfaceComponent.surface(
            content = `lambda-4`,
        )
    }
  /**
   * The LazyItemScope receiver lets this lambda serve directly as item content inside a lazy list.
   * It draws a full-width rule 10dp thick in AppTheme.dividerColor.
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
   * A null contentDescription leaves the icon out of accessibility announcements.
   * Color.Unspecified stops Icon from applying a tint, so the drawable shows in its own colours.
   */
  val lambda2: @Composable () -> Unit = {
      Icon(
        painter = painterResource(id = R.drawable.ic_dots),
        contentDescription = null,
        tint = Color.Unspecified
      )
    }
  /**
   * Inside LazyColumn the receiver is a LazyListScope, and passing it as `this` lets VoucherList
   * add its items into this column.
   */
  val lambda3: @Composable () -> Unit = {
      LazyColumn {
        // The list holds exactly one unmodified factory voucher under the active-section title.
        // The three empty lambdas mean that any interaction routed to them does nothing. The false
        // flag is passed positionally, so its meaning comes from VoucherList's parameter order.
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
   * This uses the material3 Surface directly rather than SurfaceComponent.surface, unlike
   * `lambda-3` and `lambda-5`.
   */
  val lambda4: @Composable () -> Unit = {
      Surface(
        content = ComposableSingletons.lambda3
      )
    }
  /**
   * This list differs from lambda3 in two ways: it uses the expired-section title, and its voucher
   * is copied with status REFUNDED.
   */
  val lambda5: @Composable () -> Unit = {
      LazyColumn {
        // copy replaces only status. Every other field keeps the factory's value.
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
  /**
   * Wraps lambda5 in a material3 Surface, as lambda4 does for lambda3.
   */
  val lambda6: @Composable () -> Unit = {
      Surface(
        content = ComposableSingletons.lambda5
      )
    }
  /**
   * This list shows a voucher whose product has an activityCount of 0, under the expired-section
   * title.
   */
  val lambda7: @Composable () -> Unit = {
      LazyColumn {
        // VoucherFactory.voucher() is called twice here, once as the base and once to read its
        // product. Because of the safe call, a factory voucher with no product keeps product null
        // and never gets activityCount set.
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
  /**
   * Wraps lambda7 in a material3 Surface.
   */
  val lambda8: @Composable () -> Unit = {
      Surface(
        content = ComposableSingletons.lambda7
      )
    }
  /**
   * This list shows a voucher with its product removed entirely. Alongside lambda7, it exercises
   * both a present product and a null one.
   */
  val lambda9: @Composable () -> Unit = {
      LazyColumn {
        // Setting product = null in copy leaves every other voucher field as the factory produced
        // it.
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
  /**
   * Wraps lambda9 in a material3 Surface, the last of the four list wrappers.
   */
  val lambda10: @Composable () -> Unit = {
      Surface(
        content = ComposableSingletons.lambda9
      )
    }
}

/*
 * Renders a fixed-size, clickable product card for a cross-sell row: an image on top, a three-line
 * name, an optional star rating and a price block pinned to the bottom. A tap on the card passes
 * the product id and the voucher it was given back to the caller, which decides what happens next.
 * Every price and discount text is formatted with the same current locale. When a sale price
 * exists, the regular price appears struck through above it, and a discount badge is added when
 * the product carries a discount.
 */
package composables.crosssell

import androidx.compose.foundation.BorderStroke
import theme.AppTypography
import theme.AppColors
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.compose.composables.ImageCard
import ratingsummary.RatingSmall as StarRatingSmall
import app.locale.locale as LocalLocale
import app.product2.Product
import theme.Colors
import theme.Typography
import app.util.formatCurrency
import app.util.replaceKeyValues as replaceArgument
import app.voucher3.Voucher
import com.norvino.beneficiary.core.utils.discountRibbonText

@Composable
fun TopExperiencesCard(
    startPadding: Dp,
    endPadding: Dp,
    voucher: Voucher,
    product: Product,
    onProductClicked: (String, Voucher) -> Unit,
){
    // Read once here and passed to every currency and discount formatting call below, so all
    // amounts on the card use the same locale.
    val locale = LocalLocale.current

    // A null image list and an empty list both give an empty string, and only the first image is
    // ever shown.
    val imageUrl = product.images?.firstOrNull().orEmpty()

    // Modifier order matters here. The outer padding comes before the width, so it adds spacing
    // outside the 195 dp card. Background and border come before the inner 10 dp padding, so they
    // cover the whole card. Clickable comes last, so taps on that 10 dp margin are not caught.
    Column(Modifier.padding(start = startPadding, end = endPadding)
        .width(195.dp)
        .height(336.dp)
        .background(
            color = Colors.primaryBackground,
            shape = RoundedCornerShape(15.dp)
        )
        .border(
            border = BorderStroke(
                width = 1.dp,
                brush = SolidColor(Colors.neutrals100)
                )
        )
        .padding(10.dp)
        .clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) {
            // With indication set to null, no ripple is drawn. The remembered interaction source
            // keeps one instance across recompositions.
            onProductClicked(product.id, voucher)
        },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // FillBounds stretches the image to fill the 180 dp box regardless of its aspect ratio.
        // Only the top corners are rounded.
        ImageCard(
            imageUrl,
            null,
            Modifier.fillMaxWidth()
                .height(180.dp)
                .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
            ContentScale.FillBounds,
        )
        Column(
            modifier = Modifier.fillMaxWidth()
                .padding(top = 10.dp),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // Because minLines and maxLines are both 3, a short name still takes three lines of
            // height, which keeps prices aligned across neighbouring cards. Longer names end in an
            // ellipsis.
            Text(
                text = product.name,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                minLines = 3,
                style = Typography.body2Bold
            )
            Column (
                modifier = Modifier.fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween,
            ) {
                // The rating row appears only for a non-null rating above zero, so a rating of 0
                // hides it just like a missing one.
                product.rating?.takeIf {
                    it > 0f
                }?.let {
                    StarRatingSmall(
                        rating = it,
                        modifier = Modifier.padding(top = 10.dp),
                        reviewCount = product.reviewsNumber,
                    )
                }
                // Filling the remaining height and arranging to the bottom pushes the price lines
                // to the card's lower edge.
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Bottom,
                ) {
                    // When a sale price exists, the regular price is shown struck through above it
                    product.salePrice?.let {
                        // If formatting returns null, an empty struck-through line is drawn rather
                        // than nothing.
                        Text(
                            text = product.price.formatCurrency(locale) ?: "",
                            textAlign = TextAlign.Start,
                            style = AppTypography.bodySecondary.copy(textDecoration = TextDecoration.LineThrough)
                        )
                    }
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // remember is keyed on product and locale, so the formatted price is
                        // recomputed if product or locale change while this card stays in place.
                        val price2 = remember(product, locale) {
                            // With a sale price, its formatted form is shown; with none, the
                            // regular price is shown. If formatting yields null, the text is
                            // empty.
                            product.salePrice?.formatCurrency(locale)
                                ?: product.price.formatCurrency(locale) ?: ""
                        }

                        Text(
                            text = price2,
                            textAlign = TextAlign.Start,
                            style = Typography.body2Bold
                        )
                        product.discount?.let { discount ->
                            val (labelRes, discountString) = remember(discount, locale, product.price) {
                                discount.discountRibbonText(locale, product.price)
                            }
                            Box(
                                modifier = Modifier.padding(start = 6.dp)
                                    .background(
                                        color = AppColors.discountBackground,
                                        shape = RoundedCornerShape(5.dp)
                                    )
                                    .padding(horizontal = 6.dp, vertical = 3.dp),
                                contentAlignment = Alignment.CenterStart,
                            ) {
                                // The "amount" placeholder in the localized label is replaced with
                                // the formatted discount string.
                                Text(
                                    text = stringResource(labelRes).replaceArgument("amount" to discountString),
                                    textAlign = TextAlign.Start,
                                    style = Typography.body2Bold.copy(color = Color.White)
                                )
                            }
                        }
                    }
                }
            }
        }
    }



}

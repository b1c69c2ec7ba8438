/*
 * Renders a dismissible promotional card. The card is elevated with rounded corners and stacks an
 * image, a title, body text and a call-to-action button from the top down, with a close icon
 * button layered over its top-right corner. Both button clicks go unchanged to the caller's
 * lambdas, so the composable keeps no state, and whether the banner is shown or hidden is up to
 * the caller. The close glyph comes from MelveToBannerComposables.closeIconContent. Text, image,
 * colors and typography come from the app's resource ids and theme objects.
 */
package app.ui.included

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.Colors
import theme.Typography
import app.resources2.DrawableIds
import app.resources2.StringIds
import app.compose.composables.PrimaryTextButtonNotSingleLine

/**
 * The caller's modifier is applied only to the outer card, and each inner element starts a fresh
 * Modifier chain, so padding or sizing passed in moves or sizes the whole card and nothing inside
 * it.
 */
@Composable
fun MelveToBanner(
    modifier: Modifier = Modifier,
    onShowButtonClicked: () -> Unit,
    onCloseButtonClicked: () -> Unit
){
    ElevatedCard(
        modifier = modifier,
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.elevatedCardColors(
            containerColor = Colors.primaryBackground
        ),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 4.dp),
    ) {
        // A Box lets the close button overlap the Column; because the IconButton is declared after
        // the Column, it is drawn on top of it.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Content is start-aligned and stacked from the top, and every element after the image
            // adds its own 12dp top padding to space itself from the one above.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 24.dp,
                        vertical = 16.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null contentDescription marks the image as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(DrawableIds.ic_extra_night_advert),
                    contentDescription = null,
                    modifier = Modifier.size(100.dp)
                )
                // The title and body differ only in bold versus regular theme style; copy sets
                // Start alignment without changing the shared Typography values.
                Text(
                    text = stringResource(StringIds.optimise_extra_nights_advert_title),
                    modifier = Modifier.padding(top = 12.dp),
                    style = Typography.body1Bold.copy(
                        textAlign = TextAlign.Start,
                    )
                )
                Text(
                    text = stringResource(StringIds.optimise_extra_nights_advert_text),
                    modifier = Modifier.padding(top = 12.dp),
                    style = Typography.body1.copy(
                        textAlign = TextAlign.Start,
                    )
                )

                // The call-to-action click is passed straight through to onShowButtonClicked.
                PrimaryTextButtonNotSingleLine(
                    text = stringResource(StringIds.optimise_extra_nights_advert_cta_btn),
                    modifier = Modifier.padding(top = 12.dp),
                    onClick = onShowButtonClicked,
                )
            }
            // align(TopEnd) is a BoxScope modifier that pins the button to the card's top-right
            // corner, 4dp in from the top and end edges.
            IconButton(
                onClick = onCloseButtonClicked,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        top = 4.dp,
                        end = 4.dp
                    ),
                content = MelveToBannerComposables.closeIconContent
            )
        }
    }
}

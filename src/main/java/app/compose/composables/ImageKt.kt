/*
 * Loads remote images with Coil into Compose, showing a drawable placeholder while loading.
 * ImageCard and ImageCardSvg choose that placeholder the same way. ImageSlider puts one ImageCard
 * per URL in a horizontal pager inside a 16:9 box. It draws an optional darkening gradient and a
 * page indicator over the pager.
 */
package app.compose.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources2.DrawableIds
import theme.Colors
import app.util.orDefault
import app.util.takeIfTrue
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import kotlinx.collections.immutable.ImmutableList

@Composable
fun ImageCard(
    image: String,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    @DrawableRes
    placeholder: Int? = null,
    @DrawableRes
    tabletPlaceholder: Int? = null
) {
    val context = LocalContext.current
    val tablet = LocalInspectionMode.current
    // Placeholder order: tabletPlaceholder only when LocalInspectionMode is true, then
    // placeholder, then the default drawable. For example, with inspection mode off and
    // placeholder null, the result is ic_img_placeholder even if tabletPlaceholder is set.
    val placeHolder = (if (tablet) tabletPlaceholder else null)
        ?: placeholder
        ?: DrawableIds.ic_img_placeholder
    // Keyed on image alone, so the request is rebuilt only when the URL changes; crossfade
    // animates from the placeholder to the loaded image.
    val imageRequest = remember(image) {
        ImageRequest.Builder(context)
            .data(image)
            .crossfade(true)
            .placeholder(placeHolder)
            .build()
    }
    // The same drawable is given both to the request and to AsyncImage as a painter.
    AsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        placeholder = painterResource(id = placeHolder)
    )
}

@Composable
fun ImageCardSvg(
    url: String,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Crop,
    @DrawableRes
    placeholder: Int? = null,
    @DrawableRes
    tabletPlaceholder: Int? = null
) {
    val context = LocalContext.current
    val tablet = LocalInspectionMode.current
    val placeHolder = (if (tablet) tabletPlaceholder else null)
        ?: placeholder
        ?: DrawableIds.ic_img_placeholder
    // Unlike ImageCard, this request is built on every recomposition, uses SvgDecoder so SVG data
    // can be decoded, and has no crossfade.
    AsyncImage(
        model = ImageRequest.Builder(context)
            .data(url)
            .placeholder(placeHolder)
            .decoderFactory(SvgDecoder.Factory())
            .build(),
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = contentScale,
        placeholder = painterResource(id = placeHolder)
    )
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ImageSlider(
    images: ImmutableList<String>,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(bottom = 8.dp),
    @DrawableRes
    placeholder: Int = DrawableIds.ic_img_placeholder,
    withGradient: Boolean = false
) {
    // Pager state starts on the first image and is shared with the indicator, so both track the
    // same page.
    val state = rememberPagerState(initialPage = 0)
    // The caller's modifier is chained after the full-width 16:9 sizing.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(16f / 9)
            .then(modifier)
    ) {
        HorizontalPager(
            count = images.size,
            state = state
        ) { index ->
            ImageCard(image = images[index], modifier = Modifier.fillMaxSize(), placeholder = placeholder)
        }
        // Drawn after the pager so it lies on top, fading from transparent at the top to 53% black
        // at the bottom.
        if (withGradient) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            0f to Color.Transparent,
                            1f to Color.Black.copy(alpha = 0.53f)
                        )
                    )
            )
        }
        // Drawn last, so it sits above the images and gradient at bottom centre, inset by
        // contentPadding (8 dp from the bottom by default).
        HorizontalPagerIndicator(
            pagerState = state,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(contentPadding),
            pageCount = images.size,
            activeColor = Colors.primary500,
            inactiveColor = Colors.neutrals100
        )
    }
}

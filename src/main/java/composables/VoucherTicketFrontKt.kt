/*
 * Renders the front face of a voucher ticket with Jetpack Compose. VoucherTicketFrontContent shows
 * either a loading layout (an empty toolbar and a spinner) or the details layout, with a close
 * button laid over it. The details layout stacks a toolbar, an optional info banner, the title, a
 * row with expiry, guests and status, and, for saved vouchers, a barcode. isFromExpiredList
 * removes the bottom actions and the close button. Status text and colour come from
 * VoucherStatusMapper, and the barcode bitmap comes from BarcodeGenerator once its container has a
 * measured size.
 */
package composables

import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.compose.composables.PrimaryTextButtonWithIcon
import app.graphics.ThemeColors
import app.graphics.ThemeTypography
import app.resources2.DrawableIds
import resources.R
import app.resources2.StringIds
import voucher.BarcodeGenerator
import voucher.VoucherStatusMapper

/**
 * Entry point for the front face. It keeps no state of its own: every value arrives as a
 * parameter, and clicks go out only through the three callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VoucherTicketFrontContent(
    isLoading: Boolean,
    code: String,
    confirmationCode: String,
    title: String,
    showExpiresOn: String?,
    passengerCounts: String?,
    isExpired: Boolean,
    isPending: Boolean,
    isCancelled: Boolean,
    isSaved: Boolean,
    isFromExpiredList: Boolean,
    onShowBackClicked: () -> Unit,
    onShareButtonClicked: () -> Unit,
    onCloseTicket: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A Box lets the close-button app bar in the loaded branch be drawn over the column, because
    // later Box children are drawn on top of earlier ones.
    Box(modifier = modifier) {
        // Only isLoading picks the layout, so every other parameter is ignored while it is true.
        when (isLoading) {
            true -> {
                Column(
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .background(ThemeColors.background),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The empty toolbar keeps the same coloured header band that
                    // VoucherTicketFrontContentInfo draws once loading ends.
                    TopAppBar(
                        title = {},
                        colors = TopAppBarDefaults.topAppBarColors(containerColor = ThemeColors.toolbarBackground),
                    )
                    CircularProgressIndicator(
                        modifier =
                            Modifier
                                .padding(top = 32.dp)
                                .size(48.dp),
                        color = ThemeColors.primary500,
                        trackColor = ThemeColors.progressTrack,
                    )
                }
            }

            false -> {
                // The bottom actions use weight(1f) inside this Column. They take whatever height
                // is left after the details, which keeps the buttons at the bottom.
                Column(
                    modifier = Modifier.background(ThemeColors.background),
                ) {
                    VoucherTicketFrontContentInfo(
                        code = code,
                        confirmationCode = confirmationCode,
                        title = title,
                        showExpiresOn = showExpiresOn,
                        passengerCounts = passengerCounts,
                        isExpired = isExpired,
                        isPending = isPending,
                        isCancelled = isCancelled,
                        isSaved = isSaved,
                        isFromExpiredList = isFromExpiredList,
                    )

                    // Vouchers opened from the expired list are read-only, so the partner-info and
                    // share actions are left out.
                    if (!isFromExpiredList) {
                        VoucherTicketFrontBottomActions(
                            onShowBackClicked = onShowBackClicked,
                            onShareButtonClicked = onShareButtonClicked,
                        )
                    }
                }

                // This is declared after the Column so it draws on top of the content's own
                // toolbar, at the top end corner.
                if (!isFromExpiredList) {
                    VoucherTicketFrontTopAppBar(onCloseTicket)
                }
            }
        }
    }
}

/**
 * This is a ColumnScope extension because weight is only available inside a Column. The weighted
 * Box takes the leftover height, and the Row aligned to BottomCenter sits 16dp above its bottom
 * edge.
 */
@Composable
fun ColumnScope.VoucherTicketFrontBottomActions(
    onShowBackClicked: () -> Unit,
    onShareButtonClicked: () -> Unit,
) {
    Box(
        modifier =
            Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(bottom = 16.dp),
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // With SpaceBetween, the partner-info button (which shows the back face) sits at the
            // start edge and the share icon at the end edge.
            PrimaryTextButtonWithIcon(
                text = stringResource(StringIds.box_pass_partner_info_button_text),
                onClick = onShowBackClicked,
                icon = painterResource(DrawableIds.ic_more_info),
                color = ThemeColors.primary500,
            )

            IconButton(onClick = onShareButtonClicked) {
                Icon(
                    painter = painterResource(DrawableIds.ic_share),
                    contentDescription = null,
                )
            }
        }
    }
}

/**
 * This emits the toolbar, banner and details column as siblings with no container of its own, so
 * the caller's Column stacks them vertically.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VoucherTicketFrontContentInfo(
    code: String,
    confirmationCode: String,
    title: String,
    showExpiresOn: String?,
    passengerCounts: String?,
    isExpired: Boolean,
    isPending: Boolean,
    isCancelled: Boolean,
    isSaved: Boolean,
    isFromExpiredList: Boolean,
) {
    TopAppBar(
        title = {},
        colors = TopAppBarDefaults.topAppBarColors(containerColor = ThemeColors.toolbarBackground),
    )

    // The banner appears only when isSaved is false, and the barcode only when it is true, so each
    // voucher shows exactly one of the two.
    if (!isSaved) {
        VoucherTicketInfoBanner()
    }

    val contentHorizontalPadding = 16.dp
    Column(
        modifier = Modifier.padding(horizontal = contentHorizontalPadding),
    ) {
        VoucherTicketFrontTitle(label = title)

        VoucherTicketFrontExpirationDate(
            expirationDate = showExpiresOn,
            confirmationCode = confirmationCode,
            passengerCount = passengerCounts,
            isExpired = isExpired,
            isPending = isPending,
            isCancelled = isCancelled,
        )

        if (isSaved) {
            VoucherTicketFrontBarcode(code = code, confirmationCode = confirmationCode)
        }

        // Only expired-list vouchers get this spacer. They have no bottom actions, and the spacer
        // takes the weighted space those actions would otherwise fill.
        if (isFromExpiredList) {
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * Lays out up to three labelled columns side by side with 16dp gaps between them; each column can
 * be absent on its own.
 */
@Composable
private fun VoucherTicketFrontExpirationDate(
    expirationDate: String?,
    confirmationCode: String,
    passengerCount: String?,
    isExpired: Boolean,
    isPending: Boolean,
    isCancelled: Boolean,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // A null expiration date drops the whole column at once, with no animation, unlike the
        // guests column below.
        if (expirationDate != null) {
            Column {
                Text(
                    text = stringResource(StringIds.expires_on).uppercase(),
                    modifier = Modifier.padding(top = 16.dp),
                    style = ThemeTypography.labelSmall.copy(color = ThemeColors.GrayUi600),
                )
                Text(
                    text = expirationDate,
                    modifier = Modifier.padding(top = 4.dp),
                    style = ThemeTypography.bodyLarge,
                )
            }
        }

        val hasPassengers = passengerCount != null
        // The guests column fades in and out as passengerCount switches between null and non-null.
        AnimatedVisibility(visible = hasPassengers) {
            Column {
                Text(
                    text = stringResource(StringIds.box_pass_guests_label_text).uppercase(),
                    modifier = Modifier.padding(top = 16.dp),
                    style = ThemeTypography.labelSmall.copy(color = ThemeColors.GrayUi600),
                )
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(DrawableIds.ic_people),
                        contentDescription = null,
                        tint = Color.Unspecified,
                    )
                    // During the exit animation the content is still composed after passengerCount
                    // has become null, so orEmpty shows an empty text there.
                    Text(
                        text = passengerCount.orEmpty(),
                        modifier = Modifier.padding(start = 4.dp),
                        style = ThemeTypography.bodyLarge,
                    )
                }
            }
        }

        // derivedStateOf reads no snapshot state here, so the remember keys are what keep the
        // label current. For example, if isExpired flips to true, the key changes and the mapper
        // runs again.
        val statusLabel by remember(isExpired, isPending, isCancelled, confirmationCode) {
            derivedStateOf { VoucherStatusMapper.resolveStatusText(isExpired, isPending, isCancelled, confirmationCode) }
        }
        val statusColor by remember(isExpired, isPending, isCancelled, confirmationCode) {
            derivedStateOf { VoucherStatusMapper.resolveBadgeColor(isExpired, isPending, isCancelled, confirmationCode) }
        }

        // The status column appears only when the mapper returns both a string id and a colour id.
        // The !! below depend on this check, because delegated properties cannot be smart-cast.
        if (statusLabel != null && statusColor != null) {
            Column {
                Text(
                    text = stringResource(StringIds.box_pass_status_title).uppercase(),
                    modifier = Modifier.padding(top = 16.dp),
                    style = ThemeTypography.labelSmall.copy(color = ThemeColors.GrayUi600),
                )
                Text(
                    text = stringResource(statusLabel!!).uppercase(),
                    modifier = Modifier.padding(top = 4.dp),
                    style = ThemeTypography.bodyLarge.copy(color = colorResource(statusColor!!)),
                )
            }
        }
    }
}

/**
 * Shows a fixed, uppercased caption above the caller's label, which is also uppercased.
 */
@Composable
private fun VoucherTicketFrontTitle(label: String) {
    Text(
        text = stringResource(StringIds.box_pass_box_label_text).uppercase(),
        modifier = Modifier.padding(top = 16.dp),
        style = ThemeTypography.labelSmall.copy(color = ThemeColors.GrayUi600),
    )
    Text(
        text = label.uppercase(),
        modifier = Modifier.padding(top = 4.dp),
        style = ThemeTypography.bodyLarge,
    )
}

/**
 * As a BoxScope extension it can align itself to TopEnd in the parent Box. The transparent
 * container lets the content toolbar show through, so only the close icon is visible.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun BoxScope.VoucherTicketFrontTopAppBar(onCloseTicket: () -> Unit) {
    TopAppBar(
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color.Transparent),
        modifier = Modifier.align(Alignment.TopEnd),
        title = {},
        actions = {
            IconButton(onClick = onCloseTicket) {
                Icon(
                    painter = painterResource(R.drawable.ic_x_icon),
                    contentDescription = null,
                )
            }
        },
    )
}

/**
 * Shows two captions, a Code 128 barcode built from both codes at the container's pixel size, and
 * then the codes in text form.
 */
@Composable
private fun VoucherTicketFrontBarcode(
    code: String,
    confirmationCode: String,
) {
    // Both values survive recomposition. barcodeImage stays null until the first bitmap is built,
    // so until then the 64dp box is drawn empty.
    var barcodeImage by remember { mutableStateOf<Bitmap?>(null) }
    var barcodeContainerSize by remember { mutableStateOf<IntSize?>(null) }

    // The barcode is rendered only once its container has been measured.
    LaunchedEffect(barcodeContainerSize, code, confirmationCode) {
        // The effect restarts whenever the size or either code changes, and a restart cancels the
        // previous run. For example, a width change after rotation produces a new bitmap at the
        // new width.
        if (barcodeContainerSize != null) {
            barcodeImage =
                BarcodeGenerator.createCode128Bitmap(
                    code,
                    confirmationCode,
                    barcodeContainerSize!!.width,
                    barcodeContainerSize!!.height,
                )
        }
    }

    Text(
        text = stringResource(StringIds.box_pass_partner_label_text).uppercase(),
        modifier = Modifier.padding(top = 32.dp),
        style = ThemeTypography.labelMedium.copy(color = ThemeColors.GrayUi600),
    )

    Text(
        text = stringResource(StringIds.box_pass_scan_label_text).uppercase(),
        modifier = Modifier.padding(top = 8.dp),
        style = ThemeTypography.labelSmall.copy(color = ThemeColors.GrayUi600),
    )

    // onSizeChanged reports the measured size in pixels after layout. At density 3 the 64dp height
    // becomes 192, and that size feeds the effect above.
    Box(
        modifier =
            Modifier
                .padding(top = 8.dp)
                .fillMaxWidth()
                .height(64.dp)
                .onSizeChanged { size -> barcodeContainerSize = size },
    ) {
        if (barcodeImage != null) {
            // barcodeImage is snapshot state, so a later bitmap from the effect is converted again
            // even though this remember has no keys.
            val barcodeBitmap by remember {
                derivedStateOf { barcodeImage!!.asImageBitmap() }
            }
            // The bitmap was generated at the container's own pixel size, so FillHeight normally
            // draws it at one-to-one scale.
            Image(
                bitmap = barcodeBitmap,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillHeight,
            )
        }
    }

    // The codes are repeated below the barcode as readable text.
    VoucherTicketCodes(code, confirmationCode)
}

/*
 * Draws the BrateLor screen from a single BrateLorOptionsState and keeps no state of its own.
 * Every tap goes back through one of the three callbacks. The top bar icons come from
 * BrateLorOptionsComposables, and the voucher image, code and expiry blocks come from the shared
 * voucher options composables. Which parts show and whether the button works are decided only by
 * the state's code, expiration date and isActive fields.
 */
package vouchers.special.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources2.StringIds
import prilatia.BrateLorOptionsState
import theme.Colors
import theme.Typography
import ui.voucher.options.TaltaRaExpirationInfo
import ui.voucher.options.TaltaRaTicketInfo
import ui.voucher.options.voucherImage

/**
 * The special (BrateLor) voucher screen: back arrow, the voucher's options behind the dots, its
 * image, code and expiry, and the main button that books it ([onAction], only while the voucher is
 * active). Nothing is drawn until the voucher code is known.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VoucherSpecialOptions(
    prilaTia: BrateLorOptionsState,
    onAction: () -> Unit,
    openTaltaRa: () -> Unit,
    onBackPressed: () -> Unit,
) {
    // The top bar is drawn even while the content is empty, so back and the options stay reachable
    // while the code is still empty.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = Colors.secondaryBackground,
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = onBackPressed, content = BrateLorOptionsComposables.backArrowIcon)
                },
                actions = {
                    IconButton(onClick = openTaltaRa, content = BrateLorOptionsComposables.dotsIcon)
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = Colors.secondaryBackground),
            )
        },
    ) { paddingValues ->
        if (prilaTia.code.isNotEmpty()) {
            // Scaffold padding comes before the scroll and horizontal padding after it. The
            // content therefore clears the top bar and stays 16 dp from the sides while it
            // scrolls, with 16 dp between items.
            Column(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                // hideLabel follows isActive, so the image label appears only for a voucher that
                // is not active.
                voucherImage(
                    image = prilaTia.image,
                    isRedeemed = prilaTia.isRedeemed,
                    hideLabel = prilaTia.isActive,
                )
                TaltaRaTicketInfo(code = prilaTia.code)
                // An empty expiration date leaves out the whole expiry block, including its icon
                // and tooltip.
                if (prilaTia.expirationDate.isNotEmpty()) {
                    TaltaRaExpirationInfo(
                        expirationDate = prilaTia.expirationDate,
                        icon = prilaTia.expirationDateIcon,
                        tooltip = prilaTia.expirationDateTooltip,
                    )
                }
                // For an inactive voucher the button is disabled rather than removed, so the
                // column keeps the same layout.
                Button(
                    onClick = onAction,
                    enabled = prilaTia.isActive,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = Colors.primary500),
                ) {
                    Text(
                        text = stringResource(id = StringIds.box_details_book_online_now),
                        style = Typography.body1Bold,
                    )
                }
            }
        }
    }
}

/*
 * Shows a voucher detail screen built from a TaltaRaState and a set of click callbacks.
 * TaltaRaFragmentContent wraps everything in a Scaffold and draws nothing until the state's code
 * is non-empty. Once it has a code, it stacks a partly inset background, a scrolling information
 * column and a close button in one Box. The column passes fields from the state to the header, the
 * title and description, and the option composables, and hands each one its callbacks unchanged.
 */
package ui.voucher.options

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import theme.Colors
import voucher4.TaltaRaState

/**
 * Takes the caller's BoxScope because Modifier.align is only available with a BoxScope receiver;
 * run brings that receiver into scope so the button is pinned to the Box's top-end corner, 16dp in
 * from the top and the end.
 */
@Composable
private fun CloseButton(boxScope: BoxScope, onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = boxScope.run {
            Modifier
                .align(Alignment.TopEnd)
                .padding(top = 16.dp, end = 16.dp)
        },
        content = {
            Icon(
                imageVector = Icons.Default.Close,
                contentDescription = "Close",
                tint = Color.White,
                modifier = Modifier.size(28.dp),
            )
        },
    )
}

/**
 * The 80dp top padding leaves the first 80dp of the Box showing the Scaffold's
 * secondaryBackground, so primaryBackground only begins partway down, behind the header.
 */
@Composable
private fun TaltaRaBackground(){
    Box(
        modifier = Modifier
            .padding(top = 80.dp)
            .fillMaxSize()
            .background(Colors.primaryBackground),
    )
}

/**
 * The state and every callback pass straight through to the info column, except onBackPressed,
 * which only the close button uses.
 */
@Composable
fun TaltaRaFragmentContent(
    prilaTia: TaltaRaState,
    onBackPressed: () -> Unit,
    onTicketClicked: () -> Unit,
    onExploreActivitiesButtonClicked: () -> Unit,
    onViewFavoritesButtonClicked: () -> Unit,
    onExchangeButtonClicked: () -> Unit,
    onDescriptionExpanded: () -> Unit,
    onDescriptionCollapsed: () -> Unit,
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = Colors.secondaryBackground,
        content = { paddingValues ->
            Box(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // Nothing is drawn while the voucher code is empty.
                if (prilaTia.code.isNotEmpty()) {
                    // Box draws its children in the order given, so this background sits beneath
                    // the column, and the close button, added last, stays on top and does not
                    // scroll with the content.
                    TaltaRaBackground()
                    TaltaRaInfoColumn(
                        prilaTia,
                        onTicketClicked,
                        onExploreActivitiesButtonClicked,
                        onViewFavoritesButtonClicked,
                        onExchangeButtonClicked,
                        onDescriptionExpanded,
                        onDescriptionCollapsed,
                    )
                    CloseButton(boxScope = this, onClick = onBackPressed)
                }
            }
        },
    )
}

/**
 * Only the state fields listed below are read; each group goes to the header, the description or
 * the options in the same order as their parameters.
 */
@Composable
private fun TaltaRaInfoColumn(
    prilaTia: TaltaRaState,
    onTicketClicked: () -> Unit,
    onExploreActivitiesButtonClicked: () -> Unit,
    onViewFavoritesButtonClicked: () -> Unit,
    onExchangeButtonClicked: () -> Unit,
    onDescriptionExpanded: () -> Unit,
    onDescriptionCollapsed: () -> Unit,
) {
    // The scroll position is remembered across recompositions but is lost once this column leaves
    // the composition.
    val scroll = rememberScrollState()
    // The 40dp leading spacer pushes content down, and the 16dp secondaryBackground strip
    // separates the description from the options. onTicketClicked reaches both the header and the
    // options, so either one triggers the same action.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scroll),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Spacer(modifier = Modifier.height(40.dp))
            TaltaRaHeader(
                prilaTia.code,
                prilaTia.image,
                prilaTia.expirationDate,
                prilaTia.expirationDateIcon,
                prilaTia.expirationDateTooltip,
                prilaTia.isRedeemed,
                prilaTia.isActive,
                onTicketClicked,
            )
            TaltaRaTitleAndDescription(
                prilaTia.title,
                prilaTia.description,
                onDescriptionExpanded,
                onDescriptionCollapsed,
            )
            Spacer(
                modifier = Modifier
                    .padding(top = 8.dp)
                    .fillMaxWidth()
                    .height(16.dp)
                    .background(Colors.secondaryBackground),
            )
            TaltaRaOptions(
                prilaTia.showTicket,
                prilaTia.showFindActivities,
                prilaTia.showFavorites,
                prilaTia.showExchange,
                onTicketClicked,
                onExploreActivitiesButtonClicked,
                onViewFavoritesButtonClicked,
                onExchangeButtonClicked,
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .background(Colors.secondaryBackground),
            )
        },
    )
}

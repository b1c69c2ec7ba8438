/*
 * Shows the cancellation policy screen in its loaded state, with fixed sample content and no close
 * behavior.
 */
package cancellation.composables

import androidx.compose.runtime.Composable

@Composable
fun PolicyScreenPreviewContent() {
    CancellationPolicyScreen(
        isLoading = false,
        description = "<br/><b>Comment puis-je annuler la réservation d'un séjour ?</b><br/>\n <b>Votre séjour aura lieu dans 3 jours ou plus</b>\n Vous pouvez annuler sans frais tout séjour ayant lieu à plus de 3 jours, en vous connectant à votre compte personnel.\n Il vous suffit de vous connecter et de sélectionner \"Mon coffret cadeau\" lorsque apparaîtront les options d'annulation de  votre réservation.\n <br/><b>Votre séjour a lieu dans moins de 3 jours</b>\n Il n'est pas possible de modifier un séjour à moins de 3 jours, à moins que vous n'ayez souscrit à l'assurance annulation de  Mondial Assistance.\n Si vous avez souscrit à l'assurance annulation de Mondial Assistance, merci de contacter le Service Clients pour faire enregistrer  votre annulation. De plus, vous pouvez commencer à remplir votre procédure auprès de Mondial Assistance en cliquant ici.\n Merci de vous référer à nos <a href=\"weblink://bookingTermsWebLink\">Conditions Générales de Réservation</a> pour plus d'informations.",
        onCloseButtonClicked = {}
    )
}

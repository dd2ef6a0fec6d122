package elrolio

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.payment.CardType
import app.resources.ResourceIds
import app.ui.compose.ListTextField as PickerField
import app.ui.payment.toName

/**
 * Shows the card type picker field.
 *
 * @param cardType selected card type, or null when none is selected.
 * @param onCardTypeClicked a callback invoked when the card type picker field is clicked.
 */
@Composable
internal fun CardTypeField(
    cardType: CardType?,
    onCardTypeClicked: () -> Unit,
) {
    // orEmpty() turns a null cardType into an empty string, so PickerField always receives
    // non-null text. The hint comes from resources, not from the card type.
    PickerField(
        textValue = cardType
            ?.let { type ->
                type.toName()
            }.orEmpty(),
        label = stringResource(ResourceIds.cardTypeHint),
        onClick = onCardTypeClicked,
        modifier = Modifier.testTag("CardTypeField")
    )
}

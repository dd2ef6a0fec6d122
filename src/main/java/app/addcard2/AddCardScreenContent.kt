/*
 * Renders the add-card form as a stateless composable: every value it shows is read from
 * AddCardViewState, and every user edit or tap goes back to the caller through the matching
 * callback. Nothing is stored here, so a field only changes on screen once the caller puts the new
 * value into state. The layout runs top to bottom: a centred card preview, an optional error
 * block, the input fields, a security note, the default-payment checkbox and the submit button.
 */
package app.addcard2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.addcard.AddCardViewState
import elrolio.AddCardInputPreview
import elrolio.AddCardScreenError
import elrolio.AddCardSubmitButton
import elrolio.CardHolderTextField
import elrolio.CardNumberTextField
import elrolio.CardTypeField
import elrolio.CardValidToDateTextField
import elrolio.DefaultPaymentCheckBox
import elrolio.PaymentDataSecureText

/**
 * The caller owns the scroll state. Because the inset and padding modifiers come after
 * verticalScroll, they pad the scrolled content rather than the viewport. The keyboard and
 * navigation-bar insets therefore become extra scrollable space below the last item.
 */
@Composable
fun AddCardScreenContent(
    state: AddCardViewState,
    contentScrollState: ScrollState,
    onCardTypeClicked: () -> Unit,
    onIsDefaultPaymentChanged: (Boolean) -> Unit,
    onCardNumberChanged: (String) -> Unit,
    onCardHolderChanged: (String) -> Unit,
    onExpiryDateChanged: (String) -> Unit,
    onSubmitClicked: () -> Unit,
    modifier: Modifier = Modifier,
) = Column(
    modifier = modifier
        .fillMaxWidth()
        .fillMaxHeight()
        .verticalScroll(contentScrollState)
        .navigationBarsPadding()
        .imePadding()
        .padding(start = 16.dp, top = 5.dp, end = 16.dp, bottom = 16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,

    ) {
    Spacer(modifier = Modifier.size(8.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    )
    {
        AddCardInputPreview(state)
    }
    Spacer(modifier = Modifier.size(24.dp))
    // The error block appears only while state.error is non-null. Its trailing 24dp spacer sits
    // inside the animated block, so that gap disappears along with the error.
    AnimatedVisibility(visible = state.error != null) {
        Column {
            AddCardScreenError(state.error)
            Spacer(modifier = Modifier.size(24.dp))
        }
    }
    CardTypeField(state.selectedCardType, onCardTypeClicked)
    Spacer(modifier = Modifier.size(8.dp))
    // Each field receives both its current value and a separate show-error flag from state, so the
    // caller decides when an error is displayed.
    CardNumberTextField(state.enteredCardNumber, state.showCardNumberError, onCardNumberChanged)
    Spacer(modifier = Modifier.size(8.dp))
    CardHolderTextField(state.cardHolder, state.showCardHolderError, onCardHolderChanged)
    Spacer(modifier = Modifier.size(8.dp))
    CardValidToDateTextField(state.validToDate, state.showValidToError, onExpiryDateChanged)
    Spacer(modifier = Modifier.size(16.dp))
    PaymentDataSecureText()
    Spacer(modifier = Modifier.height(32.dp))
    DefaultPaymentCheckBox(state.isDefaultMethodChecked, onIsDefaultPaymentChanged)
    Spacer(modifier = Modifier.height(38.dp))
    Spacer(modifier = Modifier.weight(1f))
    // The button receives the whole state, not a single flag.
    AddCardSubmitButton(state, onSubmitClicked)
}

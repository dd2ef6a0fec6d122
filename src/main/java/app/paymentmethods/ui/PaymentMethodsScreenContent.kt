/*
 * Draws the payment methods screen from a PaymentMethodsViewState. While the screen state is Idle,
 * it shows only a centred loading icon. Any other state shows a description, an animated error
 * block, the saved methods with an inline loading indicator, and two tiles for adding a credit
 * card or SEPA method. Only the Data variant carries the error, list, loading flag and add
 * permission, so other non-Idle states get static text and disabled tiles. The composable holds no
 * state and sends every action out through the caller's callbacks.
 */
package app.paymentmethods.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.payment.PaymentMethodUiModel
import app.payment.PaymentMethodsState
import app.payment.PaymentMethodsViewState
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.ButtonAlphaHelper
import app.ui.compose.InlineLoadingIcon
import app.ui.compose.LoadingIcon
import app.ui.payment.AddCreditCardTile
import app.ui.payment.AddSepaTile
import app.ui.payment.PaymentMethodsScreenError
import app.ui.payment.PaymentMethod

@Composable
fun PaymentMethodsDisplayScreenContent(
    modifier: Modifier = Modifier,
    state: PaymentMethodsViewState,
    onRemoveAsDefaultClicked: (String) -> Unit,
    onSetAsDefaultClicked: (String) -> Unit,
    onDeletePaymentClicked: (String) -> Unit,
    onAddCreditCardClicked: () -> Unit,
    onAddSepaClicked: () -> Unit,
    onRetryClicked: () -> Unit,
) {

    // The caller's modifier is applied first, then full size and navigation bar insets, then the
    // fixed padding, so the 16dp margins sit inside the inset area rather than overlapping it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .navigationBarsPadding()
            .then(
                Modifier
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = 5.dp,
                        bottom = 16.dp
                    )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Idle is the only state that replaces the content with a spinner; every other state, Data
        // or not, falls through to the full layout below.
        when (state.screenState) {
            is PaymentMethodsState.Idle -> {
                Spacer(modifier = Modifier.size(40.dp))
                LoadingIcon(
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                )
            }

            else -> {
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = ResourceIds.paymentMethodsDescription),
                    style = AppTypography.bodyTextStyle,
                    color = AppColors.onSurface
                )

                // The safe cast gives null for any non-Data state, so the error block stays hidden
                // unless a Data state carries an error.
                val error = (state.screenState as? PaymentMethodsState.Data)?.state?.error

                AnimatedVisibility(
                    visible = error != null
                ) {
                    Column {
                        val data = state.screenState as? PaymentMethodsState.Data
                        Spacer(modifier = Modifier.height(32.dp))
                        // AnimatedVisibility keeps composing this content during its exit
                        // animation, so this call can receive a null error after the error clears.
                        PaymentMethodsScreenError(data?.state?.error, onRetryClicked)
                    }
                }
                val screenState = state.screenState as? PaymentMethodsState.Data

                // Comparing with true treats a non-Data state, a null list and an empty list
                // alike, so the saved methods heading is shown only when there is at least one
                // entry.
                if(screenState?.state?.paymentMethods?.isNotEmpty() == true) {
                    Spacer(modifier = Modifier.height(32.dp))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            modifier = Modifier.weight(1f),
                            text = stringResource(id = ResourceIds.savedPaymentMethodsTitle),
                            style = AppTypography.displayTextStyle,
                            color = AppColors.onSurface
                        )
                        // screenState is known to be non-null here because the enclosing condition
                        // could only be true through a non-null chain, and the inline indicator
                        // appears only alongside a non-empty list.
                        if (screenState.state.loading) {
                            InlineLoadingIcon(
                                modifier = Modifier.testTag("InlineLoading"),
                            )
                        }
                    }
                    // Together with the 8dp spacer emitted before each item, this gives 16dp above
                    // the first entry and 8dp between later entries.
                    Spacer(modifier = Modifier.size(8.dp))
                    screenState.state.paymentMethods.forEach { paymentMethod ->
                        Spacer(modifier = Modifier.size(8.dp))
                        // Each String callback is passed through unchanged, so PaymentMethod
                        // decides which value identifies the tapped entry.
                        PaymentMethod(
                            paymentMethod = paymentMethod,
                            onRemoveAsDefaultClicked = onRemoveAsDefaultClicked,
                            onSetAsDefaultClicked = onSetAsDefaultClicked,
                            onDeletePaymentClicked = onDeletePaymentClicked
                        )
                    }
                }

                Spacer(modifier = Modifier.height(32.dp))

                Text(
                    text = stringResource(id = ResourceIds.addPaymentMethodTitle),
                    style = AppTypography.displayTextStyle,
                    color = AppColors.onSurface
                )

                val screenValues = state.screenState as? PaymentMethodsState.Data
                // A non-Data state or a missing flag yields false, which disables both add tiles.
                val isAddPaymentAllowed =  screenValues?.state?.isAddPaymentAllowed == true

                Spacer(modifier = Modifier.height(16.dp))
                // Both tiles take weight 1f, so they split the width left after the 16dp gap
                // equally.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    AddCreditCardTile(
                        modifier = Modifier
                            .weight(1f),
                        enabled = isAddPaymentAllowed,
                        onClick = { onAddCreditCardClicked() }
                    )
                    Spacer(modifier = Modifier.size(16.dp))
                    AddSepaTile(
                        modifier = Modifier.weight(1f),
                        enabled = isAddPaymentAllowed,
                        onClick = { onAddSepaClicked() }
                    )
                }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}

/**
 * Button colours with a white container in both enabled and disabled states, so only the content
 * colour changes when a button is disabled.
 */
@Composable
fun addPaymentTileButtonColors(): ButtonColors {
    // The disabled content colour is the theme's content colour for a white background, scaled by
    // the alpha that ButtonAlphaHelper returns for false.
    return ButtonDefaults.buttonColors(
        containerColor = Color.White,
        contentColor = AppColors.onSurface,
        disabledContainerColor = Color.White,
        disabledContentColor =
            MaterialTheme.colorScheme.contentColorFor(Color.White)
                .copy(alpha = ButtonAlphaHelper.alpha(false))
    )
}

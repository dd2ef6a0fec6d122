/*
 * Renders one saved payment method as a card row showing a logo, the type name, the account number
 * with an optional validity, a status badge and an options button. A local flag shows or hides the
 * edit dialog. The dialog's callbacks pass the payment method's id to the caller's handlers for
 * setting the default, removing the default and deleting. Two extension functions map each
 * CardType to a logo drawable and a localized name. Both use exhaustive `when` expressions with no
 * else, so any new CardType constant must be added to both before the code compiles.
 */
package app.ui.payment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.payment.CardType
import app.payment.PaymentMethodUiModel
import app.resources.R
import app.ui.compose.EwCard
import app.theme.AppColors
import app.theme.AppTypography

@Composable
fun PaymentMethod(
    modifier: Modifier = Modifier,
    paymentMethod: PaymentMethodUiModel,
    onRemoveAsDefaultClicked: (String) -> Unit,
    onSetAsDefaultClicked: (String) -> Unit,
    onDeletePaymentClicked: (String) -> Unit,
) {
    // `remember` keeps the dialog's visibility across recompositions only while this item stays in
    // composition. It starts hidden again whenever the item is composed anew.
    var isEditPaymentDialogVisible by remember { mutableStateOf(false) }

    // Default is checked before expired, so a card that is both gets the light default background.
    // The badge below checks expired first, so that same card shows the expired badge.
    val backgroundColor =
        when {
            paymentMethod.isDefault -> AppColors.lightBackground
            paymentMethod.isExpired -> AppColors.disabled
            else -> AppColors.white
        }

    // A highlighted border is drawn only for the default method; any other method passes null.
    EwCard(
        modifier = modifier.fillMaxWidth().testTag("PaymentMethod"),
        containerColor = backgroundColor,
        borderColor = if (paymentMethod.isDefault) AppColors.selectionHandle else null,
    ) {
        // The row paints the same color as the card container, so the padded area matches it.
        Row(
            modifier = Modifier.fillMaxWidth().background(backgroundColor).padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // The logo is decorative for accessibility, since the type name text beside it already
            // carries the meaning.
            Image(
                modifier = Modifier.size(40.dp).align(Alignment.CenterVertically),
                painter = painterResource(paymentMethod.type.toLogoResource()),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.size(16.dp))
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                Text(
                    text = paymentMethod.type.toName(),
                    modifier = Modifier.testTag("PaymentMethodType"),
                    style = AppTypography.displayTextStyle,
                )
                // With account number A and validity V this shows "A - V". When validTo is null,
                // empty or only whitespace, it shows just A with no dangling separator.
                Text(
                    text =
                        if (paymentMethod.validTo.isNullOrBlank()) {
                            "${paymentMethod.accountNumber}"
                        } else {
                            "${paymentMethod.accountNumber} - ${paymentMethod.validTo}"
                        },
                    modifier = Modifier.testTag("PaymentDetailsHeader"),
                    style = AppTypography.captionTextStyle,
                )
            }
            // The weighted spacer takes all leftover width, which pushes the badge and the options
            // button to the row's right edge.
            Spacer(Modifier.weight(1f))
            // Expired wins over default here. A method that is neither gets no badge, and the Text
            // is then skipped entirely.
            val badgeText =
                when {
                    paymentMethod.isExpired -> R.string.payment_method_badge_expired
                    paymentMethod.isDefault -> R.string.payment_method_badge_default
                    else -> null
                }
            if (badgeText != null) {
                Text(
                    text = stringResource(badgeText),
                    modifier = Modifier.align(Alignment.CenterVertically).testTag("PaymentMethodBadge"),
                    style = AppTypography.captionTextStyle,
                )
            }
            Spacer(modifier = Modifier.size(16.dp))
            // Tapping only sets the flag. The dialog is composed inside the button's content and
            // follows the flag through `expanded`, and it clears the flag in `onDismiss`.
            IconButton(
                onClick = { isEditPaymentDialogVisible = true },
                modifier = Modifier.size(24.dp).align(Alignment.CenterVertically),
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_options),
                    contentDescription = null,
                    tint = AppColors.selectionHandle,
                )
                // For `onSetDefault`, an expired non-default method passes null. In every other
                // case a toggle ignores its argument: the current default calls the remove
                // handler, and anything else calls the set handler. An expired default therefore
                // can still be removed as default.
                EditPaymentDialog(
                    data = paymentMethod,
                    isDefault = paymentMethod.isDefault,
                    onSetDefault =
                        // an expired payment that isn't the default can't be set as default
                        if (paymentMethod.isExpired && (!paymentMethod.isDefault)) {
                            null
                        } else {
                            { _ ->
                                if (paymentMethod.isDefault) {
                                    onRemoveAsDefaultClicked(paymentMethod.id)
                                } else {
                                    onSetAsDefaultClicked(paymentMethod.id)
                                }
                            }
                        },
                    onDeleteClicked = { onDeletePaymentClicked(paymentMethod.id) },
                    onDismiss = { isEditPaymentDialogVisible = false },
                    expanded = isEditPaymentDialogVisible,
                )
            }
        }
    }
}

/**
 * BRAVAREN_VISA reuses the plain VISA logo, while `toName` gives it its own cobranded label.
 */
@Composable
fun CardType.toLogoResource(): Int {
    return when (this) {
        CardType.SEPA -> R.drawable.ic_logo_sepa
        CardType.DINERS_CLUB -> R.drawable.ic_logo_diners_club
        CardType.AMERICAN_EXPRESS -> R.drawable.ic_logo_american_express
        CardType.AIRPLUS -> R.drawable.ic_logo_airplus
        CardType.MASTERCARD -> R.drawable.ic_logo_mastercard
        CardType.VISA_ELECTRON -> R.drawable.ic_logo_visa_electron
        CardType.VISA_DEBIT -> R.drawable.ic_logo_visa_debit
        CardType.VISA -> R.drawable.ic_logo_visa
        CardType.BRAVAREN_VISA -> R.drawable.ic_logo_visa
    }
}

/**
 * This must run inside composition because `stringResource` resolves text against the current
 * configuration and locale.
 */
@Composable
fun CardType.toName(): String {
    return when (this) {
        CardType.SEPA -> stringResource(R.string.payment_method_sepa)
        CardType.DINERS_CLUB -> stringResource(R.string.payment_method_diners_club)
        CardType.AMERICAN_EXPRESS -> stringResource(R.string.payment_method_american_express)
        CardType.AIRPLUS -> stringResource(R.string.payment_method_airplus)
        CardType.MASTERCARD -> stringResource(R.string.payment_method_mastercard)
        CardType.VISA_ELECTRON -> stringResource(R.string.payment_method_visa_electron)
        CardType.VISA_DEBIT -> stringResource(R.string.payment_method_visa_debit)
        CardType.VISA -> stringResource(R.string.payment_method_visa)
        CardType.BRAVAREN_VISA -> stringResource(R.string.payment_method_cobranded_visa)
    }
}

/*
 * Draws a fixed-size card preview that mirrors the card details being typed into an
 * AddCardViewState. The top row holds the card logo and the expiry date, and the card number and
 * holder name follow below, right-aligned. Each text field shows the entered value, formatted
 * where a transformation applies, or a bullet mask when the value is blank. It uses
 * placeholderStyle for blank input and textStyle otherwise. Test tags on every text let UI tests
 * find each field.
 */
package elrolio

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.addcard.AddCardViewState
import app.payment.CardType
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.FourCharGroupTransformation
import app.ui.compose.OutlinedCard
import ui.expiry.ExpiryDateTransformation
import app.ui.payment.toLogoResource

@Composable
internal fun AddCardInputPreview(state: AddCardViewState) {
    OutlinedCard(modifier = Modifier
        .width(200.dp)
        .height(122.dp)) {
        Column(
            Modifier.padding(
                start = 8.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = 11.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CardIcon(state.selectedCardType)
                // The weighted spacer takes all leftover row width, which pushes the expiry date
                // to the end edge.
                Spacer(
                    modifier = Modifier
                        .weight(1f)
                )
                ExpiryDateField(state.validToDate)
            }
            Spacer(modifier = Modifier.size(10.dp))
            CardNumberField(state.enteredCardNumber)
            Spacer(modifier = Modifier.size(5.dp))
            CardHolderField(state.cardHolder)
        }
    }
}

@Composable
private fun CardHolderField(cardHolder: String) {
    val cardHolderMask =
        if (cardHolder.isBlank()) "•••••••••••" else cardHolder
    val maskStyle =
        if (cardHolder.isBlank()) placeholderStyle else textStyle

    Text(
        style = maskStyle,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        textAlign = TextAlign.End,
        text = cardHolderMask.trim(),
        modifier = Modifier
            .testTag("CardPreviewCardHolder")
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 8.dp)
    )
}

@Composable
private fun CardIcon(cardType: CardType?) {
    // The return inside let leaves CardIcon after the logo is drawn, so the placeholder box is
    // drawn only when cardType is null.
    cardType?.let {
        Image(
            painterResource(it.toLogoResource()), contentDescription = "", modifier = Modifier.size(32.dp)
        )
        return
    }
    // Without a known card type an empty coloured box stands in for the logo
    Box(modifier = Modifier
        .size(32.dp)
        .background(AppColors.placeholderBackground)
    )
}

@Composable
private fun CardNumberField(cardNumber: String) {
    // Only the transformed string is kept from the filter result, and its offset mapping is
    // dropped because nothing here is editable.
    val transformedCardNumber =
        FourCharGroupTransformation().filter(AnnotatedString(cardNumber)).text.text
    // The mask is chosen from the transformed text, while the style below is chosen from the raw
    // input.
    val cardNumberMask =
        if (transformedCardNumber.isBlank()) "••••  ••••  ••••  ••••" else transformedCardNumber
    val maskStyle =
        if (cardNumber.isBlank()) placeholderStyle else textStyle

    Text(
        style = maskStyle,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        textAlign = TextAlign.End,
        text = cardNumberMask.trim(),
        modifier = Modifier
            .testTag("CardPreviewCardNumber")
            .fillMaxWidth()
            .wrapContentHeight()
    )
}

@Composable
private fun ExpiryDateField(expiryDate: String) {
    // Unlike the other fields, the expiry text is not trimmed, ellipsized or stretched to full
    // width, because it sizes to its content beside the weighted spacer.
    val transformedExpiryDate =
        ExpiryDateTransformation().filter(AnnotatedString(expiryDate)).text.text
    val expiryDateMask =
        if (transformedExpiryDate.isBlank()) "••/••" else transformedExpiryDate
    val maskStyle =
        if (expiryDate.isBlank()) placeholderStyle else textStyle
    Text(
        style = maskStyle,
        text = expiryDateMask,
        modifier = Modifier.testTag("CardPreviewExpiryDate")
    )
}

/**
 * The wider letter spacing of the body style spreads the bullet masks apart, and it is shared by
 * all three blank fields.
 */
private val placeholderStyle = AppTypography.bodyTextStyle.copy(
    letterSpacing = 3.sp,

)

/**
 * Entered values use the caption style with tighter spacing than the placeholder.
 */
private val textStyle = AppTypography.captionTextStyle.copy(
    letterSpacing = 1.5.sp,

)
